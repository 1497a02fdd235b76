// Stand-in for the video player library's player interface: only the members this app calls.
package d.d.b.a;

import d.d.b.a.q0.y;
import d.d.b.a.s0.g;

public interface a0 {
    void a(a0.b_2 listener);

    void a(boolean playWhenReady);

    void a(int window, long position);

    boolean B();

    long M();

    int K();

    int z();

    long getDuration();

    // Event listener.
    abstract class b_2 {
        public void a(boolean playWhenReady, int state) {
        }

        public void a(y tracks, g manifest) {
        }
    }
}

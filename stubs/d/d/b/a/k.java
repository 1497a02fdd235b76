// Stand-in for the video player library's player-with-sources interface.
package d.d.b.a;

import d.d.b.a.q0.q;

public interface k extends a0 {
    void a(q source, boolean resetPosition, boolean resetState);

    // Release.
    void c();
}

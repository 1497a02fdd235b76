// Stand-in for the video player library's base player.
package d.d.b.a;

public abstract class b_2 implements a0 {
    public final void a(long position) {
        a(K(), position);
    }
}

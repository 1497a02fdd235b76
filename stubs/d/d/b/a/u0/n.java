// Stand-in for the video player library's default bandwidth meter: measures nothing.
package d.d.b.a.u0;

public class n implements e, a0 {
    public final n a = this; // its event dispatcher is itself

    public void a(Object listener) {
    }
}

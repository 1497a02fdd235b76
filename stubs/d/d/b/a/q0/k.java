// Stand-in for the video player library's base media source.
package d.d.b.a.q0;

public abstract class k implements q {
    public void a(Object listener) {
    }
}

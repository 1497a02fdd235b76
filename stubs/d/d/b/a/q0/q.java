// Stand-in for the video player library's media source interface.
package d.d.b.a.q0;

public interface q {
}

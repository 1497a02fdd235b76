// Stand-in for the video player library's transfer listener.
package d.d.b.a.u0;

public interface a0 {
}

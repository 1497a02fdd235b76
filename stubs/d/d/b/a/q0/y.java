// Stand-in for the video player library's track group array.
package d.d.b.a.q0;

public class y {
}

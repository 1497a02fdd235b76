// Stand-in for the video player library's track selection array.
package d.d.b.a.s0;

public class g {
}

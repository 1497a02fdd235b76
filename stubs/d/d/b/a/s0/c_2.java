// Stand-in for the video player library's default track selector.
package d.d.b.a.s0;

public class c_2 {
    public e.a_2 b_4;

    public c_2(a_2.a_3 factory) {
    }
}

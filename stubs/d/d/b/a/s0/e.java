// Stand-in for the video player library's mapping track selector (only its track info type).
package d.d.b.a.s0;

public abstract class e {
    public static class a_2 {
    }
}

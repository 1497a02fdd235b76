// Stand-in for the ad library's video options and their builder.
package d.d.b.b.a;

public class l {
    public l(a_2 builder, Object unused) {}

    public static class a_2 {}
}

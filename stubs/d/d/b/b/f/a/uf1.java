// Stand-in for the ad library's null check.
package d.d.b.b.f.a;

public class uf1 {
    public static void a(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }
}

// Stand-in for the ad library's ad listener; the stand-in ads never call it.
package d.d.b.b.a;

public abstract class b_2 {
    public void a() {}
    public void a(int errorCode) {}
    public void c() {}
    public void d() {}
    public void e() {}
}

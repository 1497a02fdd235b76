// Stand-in for the ad library's unified native ad and its loaded listener.
package d.d.b.b.a.n;

import d.d.b.b.a.k;

public abstract class j {
    public abstract void a();
    public abstract String b();
    public abstract String c();
    public abstract String d();
    public abstract String e();
    public abstract String f();
    public abstract Double g();
    public abstract String h();
    public abstract k i();

    public interface b_2 {
        void a(j nativeAd);
    }
}

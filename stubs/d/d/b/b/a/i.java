// Stand-in for the ad library's interstitial ad: never loads, show does nothing.
package d.d.b.b.a;

import android.content.Context;

public class i {
    public final a_2 a = new a_2();

    public i(Context context) {}
    public void a(String adUnitId) {}
    public void a(b_2 listener) {}
    public boolean a() { return false; }

    public static class a_2 {
        public void a(Object request) {}
        public void c() {}
    }
}

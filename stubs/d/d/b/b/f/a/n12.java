// Stand-in for the ad library's client registry: its builder gives an ad loader builder.
package d.d.b.b.f.a;

import android.content.Context;

public class n12 {
    public static final n12 j = new n12();
    public final a_2 b = new a_2();

    public static class a_2 {
        public u12 a(Context context, String adUnitId, g9 adapter) { return new u12(); }
    }
}

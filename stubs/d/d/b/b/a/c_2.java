// Stand-in for the ad library's native ad loader: loading does nothing.
package d.d.b.b.a;

import android.content.Context;
import d.d.b.b.f.a.u12;

public class c_2 {
    public c_2(Context context, u12 loader) {}
    public void a(d_2 request) {}
}

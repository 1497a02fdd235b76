// Stand-in for the ad library's banner view: an empty view that never loads an ad.
package d.d.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    public f(Context context) { super(context); }
    public void setAdSize(e size) {}
    public void setAdUnitId(String adUnitId) {}
    public void a(d_2 request) {}
}

// Stand-in for the video player library's default data source factory.
package d.d.b.a.u0;

import android.content.Context;

public class p implements j.a_2 {
    public p(Context context, String userAgent, a0 listener) {
    }
}

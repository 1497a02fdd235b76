// Stand-in for the video player library's file media source: holds the file's Uri.
package d.d.b.a.q0;

import android.net.Uri;

import d.d.b.a.n0.e;
import d.d.b.a.u0.j;
import d.d.b.a.u0.s;

public class o extends k {
    public final Uri a;

    public o(Uri uri, j.a_2 factory, e extractors, s policy, Object cacheKey, int interval, Object handler, Object listener) {
        a = uri;
    }
}

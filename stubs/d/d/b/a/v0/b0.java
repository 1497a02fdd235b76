// Stand-in for the video player library's utilities: only the user agent.
package d.d.b.a.v0;

import android.content.Context;
import android.os.Build;

public class b0 {
    public static String a(Context context, String name) {
        // The library's string also carries app and library versions.
        return name + " (Android " + Build.VERSION.RELEASE + ")";
    }
}

// Stand-in for the video player library's log.
package d.d.b.a.v0;

import android.util.Log;

public class m {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

// Stand-in for the ad library's binder object wrapper; no binder carries one here.
package d.d.b.b.c;

import android.os.IBinder;

public interface a_2 {
    abstract class a_3 {
        public static a_2 a(IBinder binder) { return null; }
    }
}

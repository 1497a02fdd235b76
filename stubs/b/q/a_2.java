// Stand-in for the multidex installer: on the JVM every class is already loadable.
package b.q;

import android.content.Context;

public class a_2 {
    public static void b(Context context) {
    }
}

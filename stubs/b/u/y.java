// Stand-in for the shrinker's merged static helpers: logging, null check, picked video path, player, ffmpeg program.
package b.u;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import d.d.b.a.h0;
import d.d.b.a.s0.c_2;

public class y {
    public static void c(String message, Throwable e) {
        Log.e("App", message, e);
    }

    public static void d(String message, Throwable e) {
        Log.w("App", message, e);
    }

    public static Object a(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static String a(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    public static h0 a(Context context, c_2 trackSelector) {
        return new h0(context, trackSelector);
    }

    /** The ffmpeg program: the system property "ffmpeg", else "ffmpeg" on PATH. */
    public static String a(Context context) {
        return System.getProperty("ffmpeg", "ffmpeg");
    }

    public static boolean a(Process process) {
        return !process.isAlive();
    }
}

/*
 * Static helpers that mostly build strings, either by concatenation or by StringBuilder appends,
 * and return the finished String or the builder for more chaining. A few do more than that. One
 * logs and hands back a fresh RemoteException for the caller to throw. One reads a strong binder
 * from a Parcel and then recycles the Parcel. One makes two calls and stores a value in a map.
 * None of the helpers keep state, so they can be called in any order.
 */
package app.helper;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.u.y;

import d.d.b.a.v0.m;
import d.d.b.b.f.a.uf1;
import d.d.b.b.f.a.wm1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * String.valueOf turns a null string into "null", which counts as 4 characters before value is
     * added; for example ("abc", 2) gives 5.
     */
    public static int sumLength(String string, int value) {
        return String.valueOf(string).length() + value;
    }

    /**
     * The exception is returned, not thrown, so the caller decides whether to throw it, and it
     * carries neither a message nor e as its cause.
     */
    public static RemoteException logRemoteError(String tag, Throwable e) {
        y.c(tag, e);
        return new RemoteException();
    }

    /**
     * The binder is read before the parcel is recycled, and the caller must not use the parcel
     * after this returns.
     */
    public static d.d.b.b.c.a_2 readBinderInterface(Parcel parcel) {
        d.d.b.b.c.a_2 xc = d.d.b.b.c.a_2.a_3.a(parcel.readStrongBinder());
        parcel.recycle();
        return xc;
    }

    /**
     * capacity only presizes the builder and does not change the output; for example (16, "id=",
     * 7) gives "id=7".
     */
    public static String buildString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String joinStrings(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.l());
        return sb.toString();
    }

    public static String concatUri(String string, Uri uri) {
        return string + uri;
    }

    public static String concatFragment(String string, Fragment fragment, String suffix) {
        return string + fragment + suffix;
    }

    public static String concat(String string, String value) {
        return string + value;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder appendFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder startBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static void logMessage(String prefix, int value, String tag) {
        m.d(tag, prefix + value);
    }

    /**
     * Only key3 and value go into the map, and the other arguments go only to the two calls before
     * it. If key3 is already present its value is replaced, but it keeps its place in the
     * LinkedHashMap's insertion order.
     */
    public static void storeEntry(String key, String tag, wm1 keyM, String key2, LinkedHashMap map, String key3, wm1 value) {
        uf1.a(key, tag);
        uf1.a(keyM, key2);
        map.put(key3, value);
    }

    public static String concatInt(String string, int value) {
        return string + value;
    }

}

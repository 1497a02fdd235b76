// Stand-in for the support Fragment: the life cycle calls its pager adapter and manager make.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public Activity host;

    /** Create. */
    public void a(Bundle savedInstanceState) {
    }

    /** Make the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Resume. */
    public void B() {
    }

    /** Pause. */
    public void A() {
    }

    public Context c() {
        return host;
    }

    public Resources r() {
        return host.getResources();
    }
}

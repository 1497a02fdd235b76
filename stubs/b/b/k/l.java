// Stand-in for the compat activity: a plain Activity whose fragment manager follows its resume and pause.
package b.b.k;

import android.app.Activity;

import b.l.a.i;

public class l extends Activity {
    public final i fragments = new i(this);

    public i s() {
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.a(true);
    }

    @Override
    protected void onPause() {
        fragments.a(false);
        super.onPause();
    }
}

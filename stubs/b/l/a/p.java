// Stand-in for the fragment pager adapter: each page is a fragment, made and registered with the manager.
package b.l.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

public abstract class p extends PagerAdapter {
    public final i manager;

    public p(i manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = getItem(position);
        f.host = manager.host;
        f.a((Bundle) null);
        View view = f.a(LayoutInflater.from(f.c()), container, null);
        if (view != null) {
            container.addView(view);
        }
        manager.a(f);
        return f;
    }
}

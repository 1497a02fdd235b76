// Stand-in for the view pager's adapter: page count, page titles and the making of a page.
package androidx.viewpager.widget;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    /** The page count. */
    public abstract int a();

    public abstract CharSequence getPageTitle(int position);

    public abstract Object instantiateItem(ViewGroup container, int position);
}

// Stand-in for the view pager: its pages are made at the first layout after an adapter is set, as on a phone.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public PagerAdapter adapter;
    public boolean made;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        made = false;
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adapter != null && !made) {
            made = true;
            // All pages are made here; the real pager makes only nearby pages.
            for (int n = 0; n < adapter.a(); n++) {
                adapter.instantiateItem(this, n);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

// Stand-in for the tab strip: one TextView per pager page, showing the page title.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tabs are made once here; the library also tracks later adapter changes.
     */
    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int n = 0; adapter != null && n < adapter.a(); n++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(n));
            addView(tab);
        }
    }
}

/*
 * Shows the saved-video screen: a ViewPager with a single "Video" page backed by
 * VideoListFragment, tabs bound to it, and a back button wired to BackToMainClickListener. The
 * nested adapter serves pages from two parallel lists. playVideo hands a URL to
 * VideoViewPerviewActivity and closes this screen. MainActivity finishes itself when it opens this
 * screen, so a back press here starts a new MainActivity before finishing.
 */
package big.joker.slowmovideomaker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.l;
import b.l.a.i;
import b.l.a.p;

import big.joker.slowmovideomaker.R;

import app.videos.VideoListFragment;
import app.ui.BackToMainClickListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCreation extends l {
    /**
     * Points at the live instance from onCreate until that same instance is destroyed.
     */
    public static Activity currentActivity;

    public LinearLayout backButton;
    public TabLayout tabs;
    public Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        }
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages and titles are added in matching order, with index 0 as the single Video page,
        // before the adapter is set.
        CreationPagerAdapter adapter = new CreationPagerAdapter(s());
        VideoListFragment fragment = new VideoListFragment();
        adapter.fragments.add(fragment);
        adapter.titles.add("Video");
        this.viewPager.setAdapter(adapter);
        backButton = findViewById(R.id.backbtn);
        backButton.setOnClickListener(new BackToMainClickListener(MyCreation.this));
        this.tabs = (TabLayout) findViewById(R.id.tabs);
        // Comes after setAdapter so the tab bar reads its labels from getPageTitle.
        this.tabs.setupWithViewPager(this.viewPager);
        currentActivity = MyCreation.this;
        TextView titleTv = (TextView) findViewById(R.id.txt_title);

        toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(25.0f);
        }
    }
    /**
     * isfrommain is passed as the string "1", and this screen then finishes.
     */
    public final void playVideo(String videoUrl) {
        final Intent intent = new Intent(this, VideoViewPerviewActivity.class);
        intent.putExtra("videourl", videoUrl);
        intent.putExtra("isfrommain", "1");
        startActivity(intent);
        finish();
    }
    /**
     * fragments and titles must keep the same length and order, because getItem and getPageTitle
     * index both with one position. a() counts pages from fragments alone.
     */
    public static class CreationPagerAdapter extends p {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public CreationPagerAdapter(i fm) {
            super(fm);
        }


        @Override
        public int a() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
    @Override
    public void onDestroy() {
        // Cleared only when no newer MyCreation has replaced it.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyCreation.this,MainActivity.class));
        finish();

    }
}

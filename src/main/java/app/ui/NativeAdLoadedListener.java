/*
 * Handles a newly loaded native ad for MainActivity. It replaces the ad held in the activity's
 * nativeAd field, inflates a view for the new ad from admob_native, and has the activity fill that
 * view. The filled view is then shown in the fl_adplaceholder frame.
 */
package app.ui;

import android.widget.FrameLayout;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.view.MainActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoadedListener implements d.d.b.b.a.n.j.b_2 {

    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(d.d.b.b.a.n.j admobNativeAd) {
        // a() is called on the previous ad before the field is overwritten, because after the
        // assignment nothing here refers to that ad.
        d.d.b.b.a.n.j oldNativeAd = this.activity.nativeAd;
        if (oldNativeAd != null) {
            oldNativeAd.a();
        }
        this.activity.nativeAd = admobNativeAd;
        FrameLayout admobAdFrame = (FrameLayout) this.activity.findViewById(R.id.fl_adplaceholder);
        // The layout is inflated without a parent, so its root layout params are not applied.
        UnifiedNativeAdView nativeView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.admob_native, null);
        this.activity.populateNativeAdView(admobNativeAd, nativeView);
        // Clearing the frame first keeps exactly one ad view in it when ads reload.
        admobAdFrame.removeAllViews();
        admobAdFrame.addView(nativeView);
    }
}

// Stand-in for the ad library's native ad view: a frame that remembers its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import d.d.b.b.a.n.j;

public class UnifiedNativeAdView extends FrameLayout {
    private View headline, body, action, icon, price, stars, store, advertiser;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
    /**
     * The media view is dropped here; the library keeps it and returns it from getMediaView.
     */
    public void setMediaView(MediaView view) {}
    public void setHeadlineView(View view) { headline = view; }
    public View getHeadlineView() { return headline; }
    public void setBodyView(View view) { body = view; }
    public View getBodyView() { return body; }
    public void setCallToActionView(View view) { action = view; }
    public View getCallToActionView() { return action; }
    public void setIconView(View view) { icon = view; }
    public View getIconView() { return icon; }
    public void setPriceView(View view) { price = view; }
    public View getPriceView() { return price; }
    public void setStarRatingView(View view) { stars = view; }
    public View getStarRatingView() { return stars; }
    public void setStoreView(View view) { store = view; }
    public View getStoreView() { return store; }
    public void setAdvertiserView(View view) { advertiser = view; }
    public View getAdvertiserView() { return advertiser; }
    public void setNativeAd(j nativeAd) {}
}

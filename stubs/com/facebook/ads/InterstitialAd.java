// Stand-in for the second ad library's interstitial ad: never loads, show does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {}
    public void setAdListener(InterstitialAdListener listener) {}
    /**
     * Never calls the listener; the real ad reports onAdLoaded or onError.
     */
    public void loadAd() {}
    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
}

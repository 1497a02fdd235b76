// Stand-in for the second ad library's native ad listener; the stand-in never calls it.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError error);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
    void onMediaDownloaded(Ad ad);
}

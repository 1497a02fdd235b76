/*
 * Native ad listener for the start screen. The loaded ad is populated only when it is the same
 * object as activity.nativeAd, so an ad the activity no longer holds is ignored. An error logs its
 * message and then its numeric code on a separate line. The click, impression and media callbacks
 * are empty.
 */
package app.videos;

import android.util.Log;

import big.joker.slowmovideomaker.Start_Activity_Big_Joker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class HomeAdListener implements NativeAdListener {
    public final Start_Activity_Big_Joker activity;
    public HomeAdListener(Start_Activity_Big_Joker activity){
        this.activity=activity;
    }
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", new StringBuilder("The native wasn't loaded yet, Error Code : ").append(adError.getErrorMessage()).toString());
        Log.e("FB Ad TAG", "rrrrr : " + adError.getErrorCode());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            activity.populateNativeAd(activity.nativeAd);
        }
    }
    @Override
    public void onAdClicked(Ad ad) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}

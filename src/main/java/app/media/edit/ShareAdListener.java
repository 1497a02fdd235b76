/*
 * Native ad listener for the share screen. A loaded ad is passed to showNativeAd only when it is
 * the very object held in activity.nativeAd. Errors are only logged, and the remaining callbacks
 * are empty.
 */
package app.media.edit;

import android.util.Log;

import big.joker.slowmovideomaker.addmusic.ShareActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class ShareAdListener implements NativeAdListener {
	public final ShareActivity activity;
	public ShareAdListener(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onAdLoaded(Ad ad) {
		if (activity.nativeAd != null && activity.nativeAd == ad) {
			activity.showNativeAd(activity.nativeAd);
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		Log.e("FB Ad TAG", new StringBuilder("The native wasn't loaded yet, Error Code : ")
				.append(error.getErrorMessage()).toString());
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

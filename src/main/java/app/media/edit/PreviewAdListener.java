/*
 * Native ad listener for the preview screen. A loaded ad is shown through populateNativeAd only if
 * it is the same object as the activity's current nativeAd, so callbacks for any other ad are
 * ignored. Load errors are only logged, and the click, impression and media callbacks do nothing.
 */
package app.media.edit;

import android.util.Log;

import big.joker.slowmovideomaker.addmusic.PreviewActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class PreviewAdListener implements NativeAdListener {
	public final PreviewActivity activity;
	public PreviewAdListener(PreviewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(Ad ad, AdError adError) {
		Log.e("FB Ad TAG", new StringBuilder("The native wasn't loaded yet, Error Code : ")
				.append(adError.getErrorMessage()).toString());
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

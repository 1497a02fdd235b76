package app.media.edit;

import big.joker.slowmovideomaker.addmusic.PreviewActivity;

/**
 * The preview's ffmpeg load handler: when loading fails (b), PreviewActivity shows its
 * not-supported dialog.
 */
public class BinaryLoadHandler extends d.c.a.a.i {
	/**
	 * Kept so the failure callback can hand this preview screen to the dialog helper.
	 */
	public final PreviewActivity activity;
	public BinaryLoadHandler(PreviewActivity activity){
		this.activity=activity;
	}
	@Override
	public void b() {
		PreviewActivity.showUnsupportedDialogSafely(activity);
	}
	}

package app.media.edit;

import big.joker.slowmovideomaker.addmusic.PreviewActivity;

/**
 * When b fires, this calls PreviewActivity.showUnsupportedDialogSafely for the held activity.
 */
public class PreviewBackCallback extends d.c.a.a.i {
	public final PreviewActivity activity;
	public PreviewBackCallback(PreviewActivity activity){
		this.activity=activity;
	}
	@Override
	public void b() {
		PreviewActivity.showUnsupportedDialogSafely(activity);
	}
	}

/*
 * Makes a click on its view act like the back button on the song edit screen.
 */
package app.media.edit;

import android.view.View;

import big.joker.slowmovideomaker.addmusic.SongEditActivity;

public class SongEditBackListener implements View.OnClickListener {
	public final SongEditActivity activity;
	public SongEditBackListener(SongEditActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
	}

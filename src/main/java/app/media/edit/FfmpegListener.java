/*
 * Receives callbacks for one ffmpeg command on the preview screen, logs the joined command
 * arguments and drives the activity's progress dialog. onStart sets "Processing..." and shows the
 * dialog, b replaces that text with each message, and the no-argument a dismisses the dialog and
 * loads activity.outputFile with loadVideo. The one-argument a and c only log their message.
 */
package app.media.edit;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import big.joker.slowmovideomaker.addmusic.PreviewActivity;

public class FfmpegListener extends d.c.a.a.c_2 {
	public final PreviewActivity activity;
	public final String[] commandArgs;

	public FfmpegListener(PreviewActivity activity, String[] commandArgs){
		this.activity=activity;
		this.commandArgs=commandArgs;
	}
	@Override
	public void a(String message) {
		Log.e(PreviewActivity.TAG, "onFailure: " +message);
	}
	@Override
	public void b(String message) {
		Log.d(PreviewActivity.TAG, new StringBuilder("Started command : ffmpeg ").append(TextUtils.join(" ", commandArgs)).toString());
		activity.progressDialog.setMessage("Processing\n" + message);
	}
	@Override
	public void c(String message) {
		Log.e(PreviewActivity.TAG, "onSuccess: " +message);
	}

	@Override
	public void onStart() {
		Log.d(PreviewActivity.TAG, new StringBuilder("Started command : ffmpeg ").append(TextUtils.join(" ", commandArgs)).toString());
		activity.progressDialog.setMessage("Processing...");
		activity.progressDialog.show();
	}

	@Override
	public void a() {
		Log.d(PreviewActivity.TAG, new StringBuilder("Finished command : ffmpeg ").append(TextUtils.join(" ", commandArgs)).toString());
		activity.progressDialog.dismiss();
		// outputFile has to point at the finished result before this runs, because it is what gets
		// loaded.
		activity.loadVideo(Uri.fromFile(activity.outputFile));
	}
}

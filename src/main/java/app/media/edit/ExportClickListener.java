/*
 * Handles the export tap on the song edit screen. It pauses playback if needed, clears any earlier
 * temp file, turns the waveform's start and end pixel positions into seconds and then frames,
 * shows a translucent spinner dialog and starts an AudioExportThread. The output is always "temp"
 * plus the activity's file extension inside FileUtils.tempAudioDir.
 */
package app.media.edit;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.addmusic.SongEditActivity;

import java.io.File;

public class ExportClickListener implements View.OnClickListener {
	public final SongEditActivity activity;
	public ExportClickListener(SongEditActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.isPlaying) {
			activity.handlePause();
		}
		String outPath;

		FileUtils.tempAudioDir.mkdirs();

		File outFolder = FileUtils.tempAudioDir;
		outPath = "temp" + activity.fileExtension;
		File dstFile = new File(outFolder, outPath);
		// The old temp file is deleted first so the export replaces it.
		if (dstFile.exists()) {
			FileUtils.deleteRecursively(dstFile);
		}
		outPath = dstFile.getAbsolutePath();
		if (outPath == null) {
			activity.showErrorMessage(new Exception(), R.string.no_unique_filename);
			return;
		}
		double startTime = activity.waveformView.pixelsToSeconds(activity.startPosition);
		final double endTime = activity.waveformView.pixelsToSeconds(activity.endPosition);
		final int startFrame = activity.waveformView.secondsToFrames(startTime);
		final int endFrame = activity.waveformView.secondsToFrames(endTime);


		// The dialog is stored on the activity before the thread starts, because AudioExportThread
		// dismisses it through that field.
		activity.progressDialog = new Dialog(activity, android.R.style.Theme_Translucent);
		View v2 = LayoutInflater.from(activity).inflate(R.layout.aux_progress_spinner, null);
		activity.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.progressDialog.setContentView(v2);
		activity.progressDialog.show();
		// Rounds the span to the nearest second: 3.4 s to 8.1 s gives (int)(4.7 + 0.5) = 5.
		final int duration = (int) (endTime - startTime + 0.5);
		new AudioExportThread(activity, outPath, startFrame, endFrame, "temp", duration).start();
	}
	}

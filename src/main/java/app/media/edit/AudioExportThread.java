/*
 * Copies a range of frames from the activity's loaded sound to a file on a background thread, then
 * reports the result through the activity's handler. writeFile gets endFrame minus startFrame as
 * its frame count, so startFrame 120 and endFrame 480 write 360 frames starting at frame 120. On
 * success the progress dialog is dismissed and onAudioSaved is posted; on any exception the dialog
 * is dismissed and handleSaveError is posted instead.
 */
package app.media.edit;

import app.media.videos.edit.audio.AudioFile;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.addmusic.SongEditActivity;

import java.io.File;

public class AudioExportThread extends Thread {

	public final SongEditActivity activity;
	public final String filePath;
	public final int startFrame;
	public final int endFrame;
	public final CharSequence title;
	public final int durationSeconds;

	public AudioExportThread(final SongEditActivity activity, final String filePath, final int startFrame, final int endFrame, final CharSequence title, int durationSeconds) {
		super();
		this.activity=activity;
		this.filePath=filePath;
		this.startFrame=startFrame;
		this.endFrame=endFrame;
		this.title=title;
		this.durationSeconds = durationSeconds;
	}
	@Override
	public void run() {
		final File outFile = new File(filePath);
		 try {
			activity.soundFile.writeFile(outFile, startFrame, this.endFrame - this.startFrame);
			// The listener returns true on every report and ignores fractionComplete.
			AudioFile.create(filePath, new AudioFile.ProgressListener() {

				@Override
				public boolean reportProgress(final double fractionComplete) {
					return true;
				}
			});
			activity.progressDialog.dismiss();
			activity.handler.post(new Runnable() {
				public void run() {
					 SongEditActivity.onAudioSaved(activity, title, filePath, outFile, durationSeconds);
				}
			});
		} catch (final Exception e) {
			activity.progressDialog.dismiss();
			String errorsFilename = "WriteError";
			CharSequence errorMessage;
			final Exception exception;
			// Only an exception whose message is exactly "No space left on device" gets the
			// no-space text, and then no exception is passed on; any other failure passes e along
			// with the generic write-error text.
			if ("No space left on device".equals(e.getMessage())) {
				errorMessage = activity.getResources().getText(R.string.no_space_error);
				exception = null;
			} else {
				errorMessage = activity.getResources().getText(R.string.write_error);
				exception = e;
			}
			// Copied into final locals so the anonymous Runnable below can capture them.
			final CharSequence finalErrorMessage = errorMessage;
			final Exception finalException=exception;
			activity.handler.post(new Runnable() {
				public void run() {
					 SongEditActivity.handleSaveError(activity, errorsFilename, finalErrorMessage, finalException);
				}
			});
		}
	}
	}

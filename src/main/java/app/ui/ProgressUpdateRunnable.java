/*
 * Runnable that converts a processed-time value into a percentage of the VideoEdit duration. It
 * stores the result in progressPercent and writes it into the progress dialog message.
 */
package app.ui;

import android.util.Log;

import app.helper.StringHelper;

import big.joker.slowmovideomaker.view.VideoEdit;

public class ProgressUpdateRunnable implements Runnable {
    public final VideoEdit edit;
    public final float progress;

    public ProgressUpdateRunnable(VideoEdit edit, float progress) {
        this.edit = edit;
        this.progress = progress;
    }

    @Override
    public void run() {
        Log.d("pwpwpww", "run: " + progress);
        Log.d("pwpwpww", "run: " + progress);
        // For example, progress 30 of durationSeconds 60 gives 50, which is shown as 65 after the
        // shift below; 90 of 100 gives 90, and 105 is capped to 100.
        this.edit.progressPercent = progress * 100.0 / this.edit.durationSeconds;
        Log.d("pwpwpww", StringHelper.startBuilder("run: ").append(progress).toString());
        // shown progress is shifted up by 15 points, capped at 100
        if (this.edit.progressPercent + 15.0d > 100.0d) {
            this.edit.progressPercent = 100.0d;
        } else {
            this.edit.progressPercent += 15.0d;
        }
        // The percentage is formatted with no decimals, so 64.6 appears as "Creating Video...
        // 65%".
        this.edit.progressDialog.setMessage(StringHelper.startBuilder("Creating Video... ").append(String.format("%.0f", edit.progressPercent)).append("%").toString());
    }
}

package app.ui;

import android.util.Log;

import app.helper.StringHelper;

import big.joker.slowmovideomaker.view.VideoEdit;

/**
 * Updates the progress dialog, so it has to run on the UI thread.
 */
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
        VideoEdit videoEdit2 = this.edit;
        // Gives the percent of durationSeconds covered: 30 of 60 gives 50, which the shift below
        // shows as 65.
        double d = progress * 100.0;
        double d2 = videoEdit2.durationSeconds;
        videoEdit2.progressPercent = d / d2;
        Log.d("pwpwpww", StringHelper.startBuilder("run: ").append(progress).toString());
        VideoEdit videoEdit3 = this.edit;
        // shown progress is shifted up by 15 points, capped at 100
        if (videoEdit3.progressPercent + 15.0d > 100.0d) {
            videoEdit3.progressPercent = 100.0d;
        } else {
            videoEdit3.progressPercent += 15.0d;
        }
        // Printed with no decimals, so 65.4 appears as "Creating Video... 65%".
        videoEdit3.progressDialog.setMessage(StringHelper.startBuilder("Creating Video... ").append(String.format("%.0f", new Object[]{Double.valueOf(edit.progressPercent)})).append("%").toString());
    }
}

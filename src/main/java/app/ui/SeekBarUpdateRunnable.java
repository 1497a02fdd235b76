/*
 * Runnable wrapper that calls scheduleUpdate on a VideoEdit.ProgressHandler each time it runs.
 */
package app.ui;

import big.joker.slowmovideomaker.view.VideoEdit;

public class SeekBarUpdateRunnable implements Runnable {
    public final VideoEdit.ProgressHandler task;

    public SeekBarUpdateRunnable(VideoEdit.ProgressHandler task, VideoEdit edit) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.scheduleUpdate();
    }
}

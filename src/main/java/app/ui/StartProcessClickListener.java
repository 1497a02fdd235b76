/*
 * Click handler that starts video creation in VideoEdit. A negative player duration is treated as
 * an unsupported video, and a dialog is shown whose OK button returns to MainActivity and closes
 * the editor. Otherwise playback is stopped and a new VideoCreateTask is executed.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.view.MainActivity;
import big.joker.slowmovideomaker.view.VideoEdit;

public class StartProcessClickListener implements View.OnClickListener {
    public final VideoEdit edit;

    public StartProcessClickListener(VideoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View it) {
        if (this.edit.player.getDuration() < 0) {
            // Because the dialog is not cancelable, OK is its only way out, and it always leaves
            // the editor.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.edit, R.style.MyDialogTheme);
            builder.setMessage("Check Video is Not Supported").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edit.startActivity(new Intent(edit, MainActivity.class));
                    edit.finish();
                }
            });
            builder.create().show();
            // Returning here keeps the creation task from starting on an unsupported video.
            return;
        }
        // Playback is turned off before the task starts, and VideoCreateTask is an inner class, so
        // it is created through the edit instance.
        this.edit.setPlaying(false);
        this.edit.new VideoCreateTask().execute();
    }
}

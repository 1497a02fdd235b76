package app.video.maker.ui;

import android.widget.Toast;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.view.MainActivity;

/**
 * The home screen's ffmpeg load handler: when ffmpeg can't be loaded, the user is told that the
 * device can't make videos.
 */
public class InitializationListener extends d.c.a.a.i {
    public final MainActivity activity;

    public InitializationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        // A toast, unlike a dialog, leaves the home screen usable while it shows.
        Toast.makeText(this.activity, R.string.device_not_supported_message, Toast.LENGTH_LONG).show();
    }
}

/*
 * Robolectric tests for the preview and share screens, both opened on a two-second ffmpeg clip
 * whose name contains a space. setUp registers the clip's real duration with the shadow metadata
 * retriever. preview() and share() build each screen with the extra key it reads. The tests check
 * preview done, cancel and play/pause, check that both screens drop their progress updater on
 * pause and repost it on resume, and cover the share screen's looping player, seek bar, time
 * labels and share intents. They also check that leaving the share screen closes the earlier
 * screens and starts a fresh home.
 */
package big.joker.slowmovideomaker.addmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.TestMedia;
import big.joker.slowmovideomaker.view.MainActivity;
import big.joker.slowmovideomaker.view.VideoEdit;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewShareTest {
    File video;

    @Before
    public void setUp() {
        // Uri.encode turns the space in this name into %20, so the content Uri check below also
        // covers encoding.
        video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "my clip.mp4"), 2, false);
        // The duration is registered in milliseconds under both the plain path and the file Uri,
        // whichever form the screens hand to the retriever.
        TestMedia.register(RuntimeEnvironment.getApplication(), video);
    }

    PreviewActivity preview() {
        return Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("filepath", video.getPath())).setup().get();
    }

    ShareActivity share() {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("Final_filepath", video.getPath())).setup().get();
    }

    @Test
    public void previewDoneWithoutMusicOpensShare() {
        PreviewActivity p = preview();
        p.findViewById(R.id.video_done).performClick();
        // Done is expected to start the share screen for a result, hence the for-result lookup.
        ShadowActivity.IntentForResult next = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(video.getPath(), next.intent.getStringExtra("Final_filepath"));
    }

    @Test
    public void previewCancelReturnsOk() {
        PreviewActivity p = preview();
        p.findViewById(R.id.video_cancel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    /**
     * The test compares each tap against the starting state instead of assuming one, so it holds
     * whether or not the view starts playing on its own.
     */
    @Test
    public void previewPlayPauseToggles() {
        PreviewActivity p = preview();
        VideoView view = p.findViewById(R.id.video_loader);
        boolean was = view.isPlaying();
        p.findViewById(R.id.play_pause).performClick();
        assertNotEquals(was, view.isPlaying());
        p.findViewById(R.id.play_pause).performClick();
        assertEquals(was, view.isPlaying());
    }

    @Test
    public void pausedScreensStopTheirUpdaterUntilResumed() {
        ActivityController<PreviewActivity> p = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("filepath", video.getPath())).setup();
        ActivityController<ShareActivity> s = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("Final_filepath", video.getPath())).setup();
        p.pause();
        s.pause();
        // The handler and updater fields are read directly. Pausing must leave no pending post,
        // and resuming must post the updater again.
        assertFalse(p.get().handler.hasCallbacks(p.get().progressUpdater));
        assertFalse(s.get().handler.hasCallbacks(s.get().progressUpdater));
        p.resume();
        s.resume();
        assertTrue(p.get().handler.hasCallbacks(p.get().progressUpdater));
        assertTrue(s.get().handler.hasCallbacks(s.get().progressUpdater));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shareLoopsPreviewWithSeekBarAndTimes() {
        ShareActivity s = share();
        VideoView view = s.findViewById(R.id.video_loader);
        int ms = (int) Math.round(TestMedia.duration(video) * 1000);
        // The shadow VideoView never prepares by itself, so the test sets the duration and fires
        // the prepared listener with a fresh MediaPlayer. The screen is expected to turn on
        // looping for that player.
        shadowOf(view).setDuration(ms);
        MediaPlayer player = new MediaPlayer();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        SeekBar bar = s.findViewById(R.id.preview_seekbar);
        // Idling 100 ms lets the posted updater run once, so the seek bar max and the end label
        // reflect the duration set above.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(ms, bar.getMax());
        assertEquals("00:02", text(s, R.id.end_time));
        bar.setProgress(1200);
        // setProgress alone is not a user drag, so the stop-tracking callback is called by hand to
        // make the screen seek. At 1200 ms the position label reads 00:01.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1200, view.getCurrentPosition());
        assertEquals("00:01", text(s, R.id.current_time));
    }

    @Test
    public void moreSendsChooserWithContentUriAndAppName() {
        ShareActivity s = share();
        s.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected Uri is the provider authority, then root, then the absolute path with
        // everything but slashes encoded, so "my clip.mp4" appears as "my%20clip.mp4".
        assertEquals(Uri.parse("content://big.joker.slowmovideomaker.provider/root" + Uri.encode(video.getPath(), "/")),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Slow Motion Video Maker"));
    }

    @Test
    public void appButtonsAimAtTheAppOrSayItIsAbsent() throws Exception {
        ShareActivity s = share();
        // With checkActivities on, starting an intent that no registered activity answers fails,
        // as it would on a phone without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.ivFacebook, R.id.ivInsta, R.id.ivWhatsapp};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        String[] names = {"Facebook", "Instagram", "WhatsApp"};
        for (int i = 0; i < 3; i++) {
            s.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            ComponentName app = new ComponentName(apps[i], apps[i] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("video/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(s.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(s.getPackageManager()).addIntentFilterForActivity(app, filter);
            s.findViewById(ids[i]).performClick();
            assertEquals(apps[i], shadowOf(s).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void doneAndBackCloseEditorAndHomeAndOpenNewHome() {
        // Round 0 presses done and round 1 presses back. Each round builds a home, an editor and a
        // share screen together, and all three must finish while a new home starts.
        for (int i = 0; i < 2; i++) {
            Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Activity edit = Robolectric.buildActivity(VideoEdit.class, new Intent().putExtra("videofilename", video.getPath())).setup().get();
            ShareActivity s = share();
            if (i == 0) {
                s.findViewById(R.id.video_done).performClick();
            } else {
                s.onBackPressed();
            }
            assertTrue(home.isFinishing() && edit.isFinishing() && s.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

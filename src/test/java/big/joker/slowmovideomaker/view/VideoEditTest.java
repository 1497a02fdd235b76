/*
 * Robolectric tests that drive the slow-motion editor activity from start to finish. setUp writes
 * and registers a test clip, and open launches the editor on it. Helpers drag the slice bar
 * handles, step the paused main looper through playback, or tap Done and poll until the progress
 * dialog closes. Each exported file is then probed for its duration and stream counts. The tests
 * cover slicing, speed, kept sound, a failing export, the life cycle, progress parsing and an
 * unreadable input.
 */
package big.joker.slowmovideomaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.TestMedia;
import big.joker.slowmovideomaker.addmusic.PreviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {
    /**
     * Rewritten in the app cache dir by setUp before every test.
     */
    File clip;
    /**
     * Kept so a test can drive pause, resume, stop and destroy on the activity that open made.
     */
    ActivityController<VideoEdit> controller;

    @Before
    public void setUp() {
        // The tests' numbers fit a 4 s clip: the whole clip exported at speed 3 lasts 12 s.
        clip = TestMedia.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.mp4"), 4, true);
        TestMedia.register(RuntimeEnvironment.getApplication(), clip);
    }

    VideoEdit open(File video) {
        // The editor reads the source path from the "videofilename" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEdit.class).putExtra("videofilename", video.getPath());
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(VideoEdit.class, intent).setup();
        return controller.get();
    }

    // While playing, the editor's pause watcher reposts itself at once, so the paused looper is stepped by hand.
    static void runToRightHandle(VideoEdit e) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs for at most 400 steps of 10 ms of fake clock, 4 s in all, stopping once
        // e.player.B() is false. Each step advances the clock first so delayed tasks come due,
        // then runs two queued tasks.
        for (int i = 0; i < 400 && e.player.B(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            main.runOneTask();
            main.runOneTask();
        }
        assertFalse(e.player.B());
    }

    // Drags a handle of the range bar from one value to another, as a finger would.
    static void drag(VideoSliceSeekBar bar, int from, int to) {
        // The three events share down time 0, event time 0 and y 20; only x changes, and each x
        // comes from x(), so the touch follows the bar value.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x(bar, from), 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x(bar, to), 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x(bar, to), 20, 0));
    }

    // Drags the left handle from the start and the right one from the end.
    static void slice(VideoEdit e, int left, int right) {
        drag(e.sliceSeekBar, 0, left);
        // Starts at the right handle's current value rather than at the end, so the touch lands on
        // that handle.
        drag(e.sliceSeekBar, e.sliceSeekBar.getRightProgress(), right);
    }

    static float x(VideoSliceSeekBar bar, int value) {
        // Maps a bar value to a pixel, with 8 px left at each end. On a 416 px bar with maxValue
        // 4000, value 1000 gives 8 + 1000 * 400 / 4000 = 108. The float cast comes first, so the
        // product is not cut to an int.
        return 8 + (float) value * (bar.getWidth() - 16) / bar.maxValue;
    }

    // Taps Done and waits for the export to end.
    static void done(VideoEdit e) {
        e.doneLayout.performClick();
        // Polls up to 600 times at 50 ms, about 30 s. The sleeps are real time because the export
        // finishes outside the paused main looper, and idle() then runs whatever it posted.
        for (int i = 0; i < 600 && e.progressDialog.isShowing(); i++) {
            // An interrupt fails the test instead of cutting the wait short unnoticed.
            try { Thread.sleep(50); } catch (InterruptedException ex) { throw new AssertionError(ex); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    File export(VideoEdit e) {
        done(e);
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // only starts after it.
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // The exported path arrives in the "filepath" extra.
        return new File(next.getStringExtra("filepath"));
    }

    @Test
    public void doneMakesSlowSilentSliceAndOpensPreview() {
        VideoEdit e = open(clip);
        slice(e, 1000, 3000);
        File out = export(e);
        // The output must be s_video plus digits, in SlowVideoMaker/temp under external storage.
        assertTrue(out.getPath(), out.getPath().matches(new File(Environment.getExternalStorageDirectory(), "SlowVideoMaker/temp").getPath() + "/s_video\\d+\\.mp4"));
        // The slice from 1000 to 3000 ms keeps 2 s, and at the default speed it lasts about 4 s.
        assertEquals(4, TestMedia.duration(out), 0.3);
        // The audio box was not clicked, so the output has no sound stream.
        assertEquals(0, TestMedia.streams(out, "a"));
        assertEquals(1, TestMedia.streams(out, "v"));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Creating Video... 100%", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keptSoundIsSlowedLikeTheVideo() {
        VideoEdit e = open(clip);
        // Speed 3 on the whole 4 s clip gives 12 s; clicking the audio box keeps one sound stream.
        e.speedSeekBar.setProgress(3f);
        e.audioCheckBox.performClick();
        File out = export(e);
        assertEquals(1, TestMedia.streams(out, "a"));
        assertEquals(12, TestMedia.duration(out), 0.5);
    }

    @Test
    public void failedExportOpensNoPreview() {
        VideoEdit e = open(clip);
        // Points the "ffmpeg" system property at a path with no program, so the export fails.
        // finally clears it for the tests that follow.
        System.setProperty("ffmpeg", new File(clip.getParentFile(), "no-ffmpeg").getPath());
        try {
            done(e);
        } finally {
            System.clearProperty("ffmpeg");
        }
        assertNull(shadowOf(e).getNextStartedActivity());
        assertEquals(e.getString(R.string.write_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playAfterExportKeepsTheSourceVideoAndClosingReleasesPlayer() {
        VideoEdit e = open(clip);
        export(e);
        // A pause and resume after the export, and play must still start on the source clip.
        controller.pause().resume();
        e.playButton.performClick();
        assertTrue(e.player.B());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        controller.pause().stop().destroy();
        assertEquals(1, e.player.z());
    }

    @Test
    public void handlesSetSliceAndPlaybackStopsAtRightHandle() {
        VideoEdit e = open(clip);
        slice(e, 1000, 3000);
        // Handle values are in ms, and the pointer labels show them as hh:mm:ss, so 1000 shows as
        // 00:00:01.
        assertEquals(1000, e.sessionState.getStartTime());
        assertEquals(3000, e.sessionState.endTime);
        assertEquals("00:00:01", ((TextView) e.findViewById(R.id.left_pointer)).getText().toString());
        assertEquals("00:00:03", ((TextView) e.findViewById(R.id.right_pointer)).getText().toString());
        e.playButton.performClick();
        assertTrue(e.player.B());
        // Right after play, M() must read 1000, the left handle.
        assertEquals(1000, e.player.M());
        runToRightHandle(e);
        // M() must land from 3000 to 3099, within 100 ms past the right handle; the message shows
        // the value read.
        assertTrue(String.valueOf(e.player.M()), e.player.M() >= 3000 && e.player.M() < 3100);
        e.playButton.performClick();
        // Playing again brings M() back to the left handle.
        assertEquals(1000, e.player.M());
    }

    @Test
    public void sliceOutlivesPauseAfterPlaying() {
        VideoEdit e = open(clip);
        slice(e, 1000, 3000);
        e.playButton.performClick();
        runToRightHandle(e);
        // A pause and resume after playing to the right handle must leave the slice as set, so the
        // export still lasts 4 s.
        controller.pause().resume();
        assertEquals(1000, e.sessionState.getStartTime());
        assertEquals(3000, e.sessionState.endTime);
        assertEquals(4, TestMedia.duration(export(e)), 0.3);
    }

    @Test
    public void parseProgressReadsTimeAndKeepsLastValue() {
        VideoEdit e = open(clip);
        // A fresh, shown dialog is put in place because parseProgress updates the editor's dialog.
        e.progressDialog = new ProgressDialog(e);
        e.progressDialog.show();
        // time=00:00:02.00 is 2 s of the 4 s clip, and 50 is returned.
        assertEquals(50, e.parseProgress("frame=   30 fps=0.0 q=2.0 size=     256kB time=00:00:02.00 bitrate=1048.6kbits/s speed=4x"));
        // A line with no time= keeps and returns the last value.
        assertEquals(50, e.parseProgress("video:250kB audio:0kB subtitle:0kB"));
        shadowOf(Looper.getMainLooper()).idle();
        // The message is posted to the main looper, so it appears only after idle(). It reads 65%
        // though 50 was returned.
        assertEquals("Creating Video... 65%", shadowOf(e.progressDialog).getMessage().toString());
    }

    @Test
    public void unreadableVideoIsNotSupported() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.mp4");
        // Plain text under an .mp4 name, which the editor cannot read as video.
        Files.writeString(bad.toPath(), "not a video");
        // Only created: the editor polls for a player that never gets ready, which idling the paused looper would spin on.
        VideoEdit e = Robolectric.buildActivity(VideoEdit.class, new Intent().putExtra("videofilename", bad.getPath())).create().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Check Video is Not Supported", shadowOf(first).getMessage().toString());
        // Tapping Done on the unsupported video opens a second, separate alert with the same
        // message.
        e.doneLayout.performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertEquals("Check Video is Not Supported", shadowOf(second).getMessage().toString());
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks one at a time, at most 20, until a start is queued; peek leaves
        // the start in the queue.
        for (int i = 0; i < 20 && shadowOf(e).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        assertTrue(e.isFinishing());
        // The read above consumed that start, and no other start follows.
        assertNull(shadowOf(e).getNextStartedActivity());
    }
}

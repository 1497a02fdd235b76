/*
 * Robolectric tests for the add-music flow: a preview screen opened on a three-second silent clip,
 * a song editor that lists the media rows, and the merge of a chosen or trimmed song under the
 * video. setUp makes a 180-second MP3 tone and the clip with ffmpeg and fills the fake media
 * database with two rows. It then opens the preview and taps add music, so each test finds the
 * picker intent already queued. Helpers wait for background work by polling while idling the main
 * looper, drag editor markers with synthetic touches, and feed a picker result back to check the
 * merged output.
 */
package big.joker.slowmovideomaker.addmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.edit.FileUtils;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.TestMedia;
import big.joker.slowmovideomaker.addmusic.soundfile.MarkerView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddMusicTest {
    File ext, song, video, unreadable;
    PreviewActivity preview;

    @Before
    public void setUp() {
        ext = Environment.getExternalStorageDirectory();
        song = TestMedia.mp3(new File(ext, "song.mp3"), 180);
        video = TestMedia.video(new File(ext, "v.mp4"), 3, false);
        // The wav is not created here. Only the unreadable-song test writes bytes into it, so in
        // the other tests its media row names a missing file.
        unreadable = new File(ext, "voice.wav");
        // The fake provider returns rows in this order, and the tests tap list child 0 for the
        // song and child 1 for the wav.
        TestMedia.mediaRow(song.getPath(), unreadable.getPath());
        preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("filepath", video.getPath())).setup().get();
        // This tap queues the picker intent that each test takes with getNextStartedActivity
        // before doing anything else.
        preview.findViewById(R.id.add_music).performClick();
    }

    /**
     * Polls up to 600 times with 50 ms sleeps, about 30 seconds in all. Between polls it idles the
     * main looper so that callbacks posted from background threads get to run. The final assert
     * fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the editor from the picker intent, taps the first listed song (the MP3) and blocks
     * until its sound file has loaded.
     */
    SongEditActivity openSong(Intent intent) throws InterruptedException {
        SongEditActivity a = Robolectric.buildActivity(SongEditActivity.class, intent).setup().get();
        ((RecyclerView) a.findViewById(R.id.song_list)).getChildAt(0).performClick();
        waitFor(() -> a.soundFile != null);
        return a;
    }

    /**
     * Sends down, move and up events with one timestamp, from x=100 to x=100+dx, so a negative dx
     * drags left. Only the difference between the events carries the distance.
     */
    static void drag(MarkerView m, int dx) {
        long t = SystemClock.uptimeMillis();
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 0, 0));
        m.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 0, 0));
    }

    /**
     * The result carries null data, so the song to merge has to be named through
     * FileUtils.currentPath, either by the editor's save or set directly by the test. The wait
     * ends once the output file is set and the video Uri points at it. The dialog and button
     * checks then confirm that the merge finished and that add music stays hidden.
     */
    void merge(Intent picker, int result) throws InterruptedException {
        shadowOf(preview).receiveResult(picker, result, null);
        waitFor(() -> preview.outputFile != null && Uri.fromFile(preview.outputFile).equals(preview.videoUri));
        assertTrue(shadowOf(preview.progressDialog).getMessage().toString().startsWith("Processing"));
        assertFalse(preview.progressDialog.isShowing());
        assertEquals(View.GONE, preview.addMusicButton.getVisibility());
    }

    @Test
    public void trimmedSongIsMergedUnderVideoAndExported() throws InterruptedException {
        Intent picker = shadowOf(preview).getNextStartedActivity();
        SongEditActivity a = openSong(picker);
        int width = a.waveformView.getWidth();
        assertEquals(width, a.endPosition);
        assertTrue(a.endMarker.getTranslationX() + a.endMarker.getWidth() <= width);
        drag(a.startMarker, width / 4);
        drag(a.endMarker, width / 2 - width);
        // Worked example for width w: the end marker starts at w, the start drag of +w/4 puts the
        // start at w/4, and the end drag of w/2 - w moves the end to w/2. The selected span of w/4
        // pixels should show 45 s, a quarter of the 180 s song.
        double shown = a.waveformView.pixelsToSeconds(a.endPosition) - a.waveformView.pixelsToSeconds(a.startPosition);
        assertEquals(45, shown, 1);
        a.findViewById(R.id.save).performClick();
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // After save, FileUtils.currentPath names the trimmed file, and its ffprobe length must
        // match the span shown in the editor to within 0.1 s.
        File temp = new File(FileUtils.currentPath);
        assertEquals("temp.mp3", temp.getName());
        assertEquals(shown, TestMedia.duration(temp), 0.1);

        // The editor's own result code is passed on as the picker result, just as a returning
        // activity would deliver it.
        merge(picker, shadowOf(a).getResultCode());
        assertEquals("song.mp3", preview.musicNameText.getText().toString());
        assertEquals(1, TestMedia.streams(preview.outputFile, "v"));
        // The clip was made without audio, so a single audio stream proves the song was added.
        assertEquals(1, TestMedia.streams(preview.outputFile, "a"));

        preview.videoDoneButton.performClick();
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The export lands in the app folder under the output file's name. The working copy is
        // expected to be gone once it is exported.
        File exported = new File(ext, "Slow Motion Video Maker/" + preview.outputFileName);
        assertEquals(exported.getPath(), share.getStringExtra("Final_filepath"));
        assertTrue(exported.exists());
        assertFalse(preview.outputFile.exists());
    }

    /**
     * Skips the editor by pointing currentPath at the whole song. The test then checks that
     * deleting the music removes the merged file and restores the original video and the add
     * button.
     */
    @Test
    public void deleteMusicGoesBackToPlainVideo() throws InterruptedException {
        FileUtils.currentPath = song.getPath();
        merge(shadowOf(preview).getNextStartedActivity(), Activity.RESULT_OK);
        assertTrue(preview.outputFile.exists());
        preview.deleteMusicButton.performClick();
        assertFalse(preview.outputFile.exists());
        assertEquals(View.GONE, preview.musicNameLayout.getVisibility());
        assertEquals(View.VISIBLE, preview.addMusicButton.getVisibility());
        // The original Uri is a parsed plain path, not a file Uri, so the comparison only holds if
        // the preview restores that exact form.
        assertEquals(Uri.parse(video.getPath()), preview.videoUri);
        preview.videoDoneButton.performClick();
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getPath(), share.getStringExtra("Final_filepath"));
    }

    @Test
    public void unreadableSongAfterAnotherLeavesNothingToPlayOrSave() throws Exception {
        // Only a four-byte header is written, so the wav exists but cannot be decoded.
        Files.write(unreadable.toPath(), "RIFF".getBytes());
        SongEditActivity a = openSong(shadowOf(preview).getNextStartedActivity());
        ((RecyclerView) a.findViewById(R.id.song_list)).getChildAt(1).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(a.soundFile);
        assertEquals(0, a.waveformView.maxPos());
        assertFalse(a.findViewById(R.id.save).isEnabled());
        assertFalse(a.playButton.isEnabled());
    }

    /**
     * Removing the song after it has loaded makes saving fail. The editor must show the write
     * error and stay open.
     */
    @Test
    public void songRemovedBeforeSaveShowsWriteError() throws InterruptedException {
        SongEditActivity a = openSong(shadowOf(preview).getNextStartedActivity());
        assertTrue(song.delete());
        a.findViewById(R.id.save).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown.startsWith(a.getString(R.string.write_error)));
        assertFalse(a.isFinishing());
    }
}

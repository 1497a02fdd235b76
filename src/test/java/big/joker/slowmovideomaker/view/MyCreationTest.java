/*
 * Robolectric tests for the creations list and its video viewer, working in the "Slow Motion Video
 * Maker" folder made in setUp. clip makes real ffmpeg videos and gives each one a shadow thumbnail
 * frame, while file writes zero-filled files of a given size. Both set modification times so that
 * ordering can be checked. The grid tests cover the two-column layout, which files are kept,
 * newest-first order and the empty case. The viewer tests cover playing on touch, seek bar and
 * time labels, sharing through the content provider, an unreadable file and both answers to the
 * delete prompt.
 */
package big.joker.slowmovideomaker.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.TestMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    File dir;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStorageDirectory(), "Slow Motion Video Maker");
        dir.mkdirs();
    }

    File clip(String name, int seconds, long modified) {
        File f = TestMedia.video(new File(dir, name), seconds, false);
        // The frame width is 10 plus the clip's seconds, so thumbnails can be told apart: a 1 s
        // clip gets 11 pixels and a 2 s clip gets 12.
        ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, Bitmap.createBitmap(10 + seconds, 1, Bitmap.Config.ARGB_8888));
        // The modification time is what the ordering tests vary, so it is set after ffmpeg has
        // written the file.
        f.setLastModified(modified);
        return f;
    }

    /**
     * Writes size zero bytes. A size of 0 gives an empty file that the grid is expected to leave
     * out.
     */
    File file(String name, int size, long modified) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(modified);
        return f;
    }

    MyCreation open() {
        return Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    RecyclerView grid(MyCreation c) {
        return c.findViewById(R.id.VideogridView);
    }

    /** Scrolls to each video, taps it and gathers the video each opens. */
    List<String> shown(MyCreation c) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < grid(c).getCount(); i++) {
            grid(c).setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            grid(c).getChildAt(i - grid(c).getFirstVisiblePosition()).performClick();
            Intent next = shadowOf(c).getNextStartedActivity();
            assertEquals(VideoViewPerviewActivity.class.getName(), next.getComponent().getClassName());
            paths.add(next.getStringExtra("videourl"));
        }
        return paths;
    }

    /**
     * Checks both that the given screen was started next and that the current screen is closing.
     */
    static void opened(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridShowsVideosWithThumbnailsAndTapOpensViewer() {
        clip("old.mp4", 1, 1_000_000_000_000L);
        File young = clip("new.MOV", 2, 1_500_000_000_000L);
        MyCreation c = open();
        assertEquals("Video", ((TextView) c.tabs.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, grid(c).getVisibility());
        View left = grid(c).getChildAt(0), right = grid(c).getChildAt(1);
        // Same top, touching edges and half the grid width each mean two equal columns side by
        // side.
        assertEquals(left.getTop(), right.getTop());
        assertEquals(left.getRight(), right.getLeft());
        assertEquals(grid(c).getWidth(), 2 * right.getWidth());
        for (int i = 0; i < 2; i++) {
            View row = grid(c).getChildAt(i);
            // Row 0 must hold new.MOV (12 px wide) and row 1 old.mp4 (11 px), confirming newest
            // first by modification time.
            assertEquals(12 - i, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_item2)).getDrawable()).getBitmap().getWidth());
            assertEquals(View.VISIBLE, row.findViewById(R.id.img_play2).getVisibility());
        }
        grid(c).getChildAt(0).performClick();
        assertEquals(young.getPath(), shadowOf(c).getNextStartedActivity().getStringExtra("videourl"));
        assertTrue(c.isFinishing());
    }

    @Test
    public void gridKeepsNonEmptyVideosInOneCaseNewestFirst() throws IOException {
        String[] names = {"a.3gp", "b.MP4", "c.mkv", "d.WEBM", "e.mov", "f.M4V", "g.3GP", "h.mp4", "i.MKV", "j.webm", "k.MOV", "l.m4v"};
        String[] newestFirst = new String[12];
        for (int i = 0; i < 12; i++) {
            // Because 5 and 12 share no factor, i*5 % 12 gives each rank 0 to 11 exactly once. For
            // example, b.MP4 gets 5, c.mkv gets 10 and d.WEBM gets 3, so the times, one minute
            // apart, are shuffled against name order.
            int rank = i * 5 % 12;
            // The highest rank is the newest file, so rank r is stored at index 11 - r.
            newestFirst[11 - rank] = file(names[i], 8, 1_000_000_000_000L + rank * 60_000L).getPath();
        }
        // These three are newer than all the others yet must not appear: a mixed-case extension,
        // an extension that is only inside the name, and an empty video.
        file("m.Mp4", 8, 1_600_000_000_000L);
        file("n.mp4.txt", 8, 1_600_000_000_000L);
        file("o.mp4", 0, 1_600_000_000_000L);
        assertArrayEquals(newestFirst, shown(open()).toArray());
    }

    @Test
    public void folderWithoutVideosHidesGrid() throws IOException {
        file("empty.mp4", 0, 1_000_000_000_000L);
        assertEquals(View.GONE, grid(open()).getVisibility());
    }

    @Test
    public void backOpensHome() {
        MyCreation c = open();
        c.findViewById(R.id.backbtn).performClick();
        opened(c, MainActivity.class);
        c = open();
        c.onBackPressed();
        opened(c, MainActivity.class);
    }

    /**
     * Registers the real duration and idles the main looper so that work the viewer posts while
     * loading has run before the test looks.
     */
    VideoViewPerviewActivity viewer(File f) {
        TestMedia.register(RuntimeEnvironment.getApplication(), f);
        VideoViewPerviewActivity v = Robolectric.buildActivity(VideoViewPerviewActivity.class,
                new Intent().putExtra("videourl", f.getPath()).putExtra("isfrommain", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /**
     * A single ACTION_UP at the origin is the tap that the player view reacts to.
     */
    static void touch(Activity a) {
        a.findViewById(R.id.player_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void viewerPlaysOnTouchWithSeekBarAndTimes() {
        // The 3-second clip must show 00:03 as its length.
        VideoViewPerviewActivity v = viewer(clip("v.mp4", 3, 1));
        assertEquals("00:03", text(v, R.id.tvEndVideo));
        touch(v);
        assertEquals(View.GONE, v.findViewById(R.id.videoplayicon).getVisibility());
        // Between the two taps the system clock moves 1.5 s. The second tap pauses, bringing back
        // the play icon, and the seek bar must stand between 1500 and 2000 ms with the start label
        // at 00:01.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        touch(v);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.videoplayicon).getVisibility());
        int at = ((SeekBar) v.findViewById(R.id.sbVideo)).getProgress();
        assertTrue(at >= 1500 && at < 2000);
        assertEquals("00:01", text(v, R.id.tvStartVideo));
        assertFalse(v.player.B());
    }

    @Test
    public void viewerSharesServedContentUri() throws IOException {
        File f = clip("s.mp4", 1, 1);
        VideoViewPerviewActivity v = viewer(f);
        v.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri uses the absolute path. Reading it back through the content resolver must return
        // the file's exact bytes, so the Uri is actually served and not only well formed.
        assertEquals("content://big.joker.slowmovideomaker.provider/root" + Uri.encode(f.getAbsolutePath(), "/"), uri.toString());
        assertArrayEquals(Files.readAllBytes(f.toPath()), v.getContentResolver().openInputStream(uri).readAllBytes());
    }

    @Test
    public void viewerOfUnreadableVideoShowsNoLength() throws IOException {
        // Eight zero bytes stand for a video that cannot be read, and the viewer must then show a
        // length of 00:00.
        File f = file("bad.mp4", 8, 1);
        // A phone's player fails to prepare such a file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(f.getPath()), new IOException("Prepare failed."));
        VideoViewPerviewActivity v = Robolectric.buildActivity(VideoViewPerviewActivity.class,
                new Intent().putExtra("videourl", f.getPath()).putExtra("isfrommain", "1")).setup().get();
        assertEquals("00:00", text(v, R.id.tvEndVideo));
    }

    /**
     * Taps delete, checks the prompt text, presses the given dialog button, then idles the looper
     * so work posted by the answer runs.
     */
    static void answerDelete(VideoViewPerviewActivity v, int button) {
        v.findViewById(R.id.delete).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this video?", shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteYesRemovesVideoAndOpensList() {
        File f = clip("d.mp4", 1, 1);
        VideoViewPerviewActivity v = viewer(f);
        // The file is listed in the fake media database before the answer, so a media query made
        // during the delete finds a row for it.
        TestMedia.mediaRow(f.getPath());
        answerDelete(v, DialogInterface.BUTTON_POSITIVE);
        assertFalse(f.exists());
        assertEquals("Video Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        opened(v, MyCreation.class);
    }

    @Test
    public void deleteNoKeepsVideo() {
        File f = clip("k.mp4", 1, 1);
        VideoViewPerviewActivity v = viewer(f);
        // Saying no must keep the file, start nothing and leave the viewer open.
        answerDelete(v, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(f.exists());
        assertNull(shadowOf(v).getNextStartedActivity());
        assertFalse(v.isFinishing());
    }
}

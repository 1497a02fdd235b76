/*
 * Robolectric tests for the home screen. Start must create the SlowVideoMaker folder and open the
 * system video picker with request code 1051. A picked video is resolved to a file path through
 * the media database and opened in the editor. A result without data must only toast, and my
 * creation must open the list and close home.
 */
package big.joker.slowmovideomaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.TestMedia;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity home;
    File folder = new File(Environment.getExternalStorageDirectory(), "SlowVideoMaker");

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps start, checks the folder and the picker request, and returns that request so each test
     * can answer it.
     */
    ShadowActivity.IntentForResult pick() {
        home.findViewById(R.id.start).performClick();
        assertTrue(folder.isDirectory());
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1051, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
        return picker;
    }

    @Test
    public void startPicksVideoAndOpensEditor() {
        // The fake provider answers every query with one row per given path and ignores the Uri,
        // so the id 7 below does not pick the row. This path only has to reach the editor
        // unchanged.
        TestMedia.mediaRow("/sdcard/DCIM/clip7.mp4");
        shadowOf(home).receiveResult(pick().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip7.mp4", edit.getStringExtra("videofilename"));
    }

    @Test
    public void pickWithoutVideoShowsToast() {
        // An empty Intent stands for a picker that returned OK without a video Uri.
        shadowOf(home).receiveResult(pick().intent, Activity.RESULT_OK, new Intent());
        assertEquals(home.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationOpensListAndClosesHome() {
        home.findViewById(R.id.mycreation).performClick();
        assertTrue(folder.isDirectory());
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}

package big.joker.slowmovideomaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import big.joker.slowmovideomaker.R;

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

    /** The phone's media database: answers a video's DATA column. */
    public static class Media extends ContentProvider {
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"/sdcard/DCIM/clip" + uri.getLastPathSegment() + ".mp4"});
            return c;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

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
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(home).receiveResult(pick().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip7.mp4", edit.getStringExtra("videofilename"));
    }

    @Test
    public void pickWithoutVideoShowsToast() {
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

/*
 * Robolectric tests for the splash screen, which requests storage read and write permission with
 * request code 124. If both are granted, it opens the start screen after a three-second delay and
 * finishes. If either is refused, it shows a toast and closes without starting anything later.
 */
package big.joker.slowmovideomaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import big.joker.slowmovideomaker.Start_Activity_Big_Joker;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The two permissions in the order that the result arrays below follow.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void allowedStorageOpensStartScreenAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(124, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity. Taking it off the
        // queue means later checks only see what the splash itself starts.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // The permissions are also granted in the shadow application, so any permission check
        // agrees with the results passed in below.
        shadowOf(splash.getApplication()).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(124, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Worked timing: after 2900 ms nothing has started, and the next 100 ms, reaching 3000 ms,
        // must start the start screen.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Start_Activity_Big_Joker.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedStorageShowsToastAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // One refusal out of two is enough to count as denied.
        splash.onRequestPermissionsResult(124, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
        // Idling 3 s after the refusal shows that no delayed start is still pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

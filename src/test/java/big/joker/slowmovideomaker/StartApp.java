/*
 * Drives the launch flow under Robolectric. It builds the splash activity, grants storage
 * permissions and delivers a granted result to it, advances the main looper past the splash delay,
 * then opens each started activity in turn. open builds the activity an intent names, and print
 * lists the visible text of its view tree, which collect gathers depth first.
 */
package big.joker.slowmovideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import big.joker.slowmovideomaker.view.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the host does: launches the splash, answers its permission request as a user
 * tapping Allow, lets the splash delay pass, and prints each screen reached up to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(splash.getApplication()).grantPermissions(storage);
        // No system dialog is shown; the result goes straight to the activity. The grant on the
        // shadow application also makes later permission checks succeed.
        splash.onRequestPermissionsResult(124, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Idling the looper for 3 seconds runs the callbacks due within that time.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // getNextStartedActivity gives the intent the splash fired, and open builds and shows that
        // screen.
        Activity start = open(shadowOf(splash).getNextStartedActivity());
        start.findViewById(R.id.start).performClick();
        open(shadowOf(start).getNextStartedActivity());
    }

    static Activity open(Intent intent) {
        // The target class is read from the intent and the activity is built with that same
        // intent, so its extras reach the new screen.
        Activity activity = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent)
                .setup().get();
        // One second of looper time lets callbacks posted during setup run before the screen is
        // read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        print(activity);
        return activity;
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    static void collect(View view, List<String> texts) {
        // Hidden views are skipped together with their children, so only what is on screen is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // TextViews, buttons included, give their text; other views give their content
        // description.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

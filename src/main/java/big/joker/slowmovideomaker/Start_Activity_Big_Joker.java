/*
 * Builds the start screen. onCreate lays out the view, begins loading a native ad with a
 * HomeAdListener given this activity, and wires the start button to open MainActivity.
 * populateNativeAd fills the ad container from a loaded ad and registers the title and
 * call-to-action button as the ad's clickable views. It looks its containers up by id, so the
 * layout set in onCreate must already be in place.
 */
package big.joker.slowmovideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.videos.HomeAdListener;

import big.joker.slowmovideomaker.view.MainActivity;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen the splash opens: a native ad and a start button that goes on to the home screen.
 */
public class Start_Activity_Big_Joker extends Activity {
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The ad is held in a field, so the same ad object stays reachable from the activity after
        // onCreate returns.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new HomeAdListener(this));
        nativeAd.loadAd();
        // Each tap starts a new MainActivity. This screen is not finished, so Back comes back to
        // it.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity_Big_Joker.this, MainActivity.class));
            }
        });
    }

    /**
     * Shows the loaded ad in the container and registers its title and button for clicks.
     */
    public void populateNativeAd(NativeAd ad) {
        // Unregistering first detaches any views the ad was registered with before, so a repeat
        // call does not leave the old layout registered.
        ad.unregisterView();
        LinearLayout container = findViewById(R.id.native_ad_container);
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, container, false);
        // The container is cleared before adding, so it holds only the newest ad view.
        container.removeAllViews();
        container.addView(adView);
        ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, ad, true), 0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(ad.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(ad.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(ad.getAdCallToAction());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        ad.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_ad_media),
                (AdIconView) adView.findViewById(R.id.native_ad_icon), clickableViews);
    }
}

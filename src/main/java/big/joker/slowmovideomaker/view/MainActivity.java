/*
 * Runs the home screen, which loads a native ad and an interstitial and sends two image buttons
 * either to the system video picker or to the MyCreation screen. The start button opens a pick
 * with request code 1051. onActivityResult turns the chosen Uri into a "videofilename" extra for
 * VideoEdit. Three int flags are shared by the click handlers and the lifecycle methods, so only
 * the first button tapped in a resumed session acts. onResume clears the flags and reloads the
 * interstitial, and onPause marks the screen paused.
 */
package big.joker.slowmovideomaker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import b.u.y;

import big.joker.slowmovideomaker.R;

import app.video.maker.ui.InitializationListener;
import app.ui.NativeAdFailedListener;
import app.ui.NativeAdLoadedListener;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import d.d.b.b.a.b_2;
import d.d.b.b.a.d_2;
import d.d.b.b.a.i;
import d.d.b.b.a.k;
import d.d.b.b.a.l;
import d.d.b.b.a.n.c_2;
import d.d.b.b.a.n.j;
import d.d.b.b.f.a.d3;
import d.d.b.b.f.a.g9;
import d.d.b.b.f.a.m3;
import d.d.b.b.f.a.n12;
import d.d.b.b.f.a.s02;
import d.d.b.b.f.a.u12;
import d.d.b.b.f.a.w0;

import java.io.File;

public class MainActivity extends Activity {
    /**
     * Read within this class only by onDestroy; when non-null it must be a d3, since onDestroy
     * casts it.
     */
    public j nativeAd;
    /**
     * Static, set to the newest instance in onCreate and never reset by this class.
     */
    public static Activity currentActivity;
    public ImageView startButton, myCreationButton;
    public i interstitialAd;

    public MainActivity() {
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentActivity = MainActivity.this;

        y.a(this, "context cannot be null");
        // Builds the native ad loader for this unit. Each of the try blocks below registers one
        // piece on it; a RemoteException in any of them is only logged, and onCreate carries on.
        u12 adLoader = n12.j.b.a(this, "YOUR_NATIVE_AD_UNIT_ID", new g9());
        NativeAdLoadedListener listener = new NativeAdLoadedListener(this);
        try {
            adLoader.a(new m3(listener));
        } catch (RemoteException e) {
            y.d("Failed to add google native ad listener", e);
        }
        l.a_2 videoOptionsBuilder = new l.a_2();
        l videoOptions = new l(videoOptionsBuilder, null);
        c_2.a_2 nativeAdOptionsBuilder = new c_2.a_2();
        nativeAdOptionsBuilder.a(videoOptions);
        try {
            adLoader.a(new w0(nativeAdOptionsBuilder.a()));
        } catch (RemoteException e) {
            y.d("Failed to specify native ad options", e);
        }
        NativeAdFailedListener adFailedListener = new NativeAdFailedListener(MainActivity.this);
        try {
            adLoader.a(new s02(adFailedListener));
        } catch (RemoteException e) {
            y.d("Failed to set AdListener.", e);
        }
        // Stays null when h0() throws, and then the null check below skips the request, so no
        // native ad is loaded.
        d.d.b.b.a.c_2 adLoader1 = null;
        try {
            adLoader1 = new d.d.b.b.a.c_2(this, adLoader.h0());
        } catch (RemoteException e) {
            y.c("Failed to build AdLoader.", e);
        }
        d_2.a_2 requestBuilder = new d_2.a_2();
        if (adLoader1 != null) {
            adLoader1.a(requestBuilder.a());
        }
        try {
            // The casts need R.id.start and R.id.mycreation to be ImageViews; any exception in
            // this block is caught below, and onCreate returns normally.
            startButton = (ImageView) findViewById(R.id.start);
            myCreationButton = (ImageView) findViewById(R.id.mycreation);

            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createVideoFolder();
                    // Set before the check, so a later creation tap does nothing. The pick starts
                    // only if the screen is not paused and creation was not tapped first. For
                    // example, a first tap runs pickVideo, and when the picker covers the screen
                    // onPause sets paused to 1, so a late second tap launches nothing.
                    startClicked = 1;
                    if (paused == 0 && creationClicked == 0) {
                        pickVideo();
                    }
                }
            });
            myCreationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createVideoFolder();
                    // Setting this also stops a later start tap from opening the picker, because
                    // the start handler needs creationClicked to be 0.
                    creationClicked = 1;
                    if (startClicked != 1) {

                        startActivity(new Intent(MainActivity.this, MyCreation.class));
                        // Finishing here leaves nothing to return to, which is why MyCreation's
                        // back handling starts a new MainActivity. The interstitial is requested
                        // after finish and appears only if showInterstitial's loaded check passes.
                        MainActivity.this.finish();
                        showInterstitial();
                        Log.e("MainActivity", "inside of onSuccess button1");
                    }
                }
            });
            // Loaded after the buttons are wired, so a load that throws leaves them working.
            d.c.a.a.d_2.a(this).a(new InitializationListener(MainActivity.this));
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            d3 impl = (d3) nativeAd;
            try {
                impl.a.destroy();
            } catch (RemoteException e) {
                y.c("", e);
            }
        }
        super.onDestroy();
    }

    public void createVideoFolder() {
        // A folder directly under the external storage root. Both buttons call this, and when the
        // folder exists nothing is done; mkdir creates only this last level.
        String path = Environment.getExternalStorageDirectory() + "/SlowVideoMaker/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * The layout must hold TextViews for the text ids, a Button for the call to action, an
     * ImageView for the icon and a RatingBar for the stars, or the casts below throw. nativeAd
     * must be a d3, because the icon is read from its fields.
     */
    public final void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        // Missing text assets become INVISIBLE and keep their space, while a missing icon below
        // becomes GONE so the layout closes around it.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }
        d3 impl = (d3) nativeAd;
        if (impl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    impl.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }
        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }
        // The null check guards the unboxing in floatValue, which would throw on a missing rating.
        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
        // Get the video controller for the ad.
        k vc = nativeAd.i();
        // A callback is attached only when vc.a() returns true, and its a() body is empty, so no
        // video event is acted on.
        if (vc.a()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
            vc.a(new k.a_2() {
                @Override
                public void a() {
                }
            });
        }

    }

    /**
     * Each call makes a new object that replaces any earlier one, starts a load, and then attaches
     * a listener. In that listener, a(int) logs the code it is given and d() logs success; a(),
     * c() and e() do nothing.
     */
    public void loadInterstitial() {
        interstitialAd = new i(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        d_2 request = new d_2.a_2().a();
        interstitialAd.a.a(request.a);
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
            }


            @Override
            public void c() {
            }

            @Override
            public void d() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }


            @Override
            public void e() {
            }
        });
    }

    public void showInterstitial() {
        // Shows only when the object from the latest load exists and its a() returns true; a tap
        // made before that shows nothing.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.a.c();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Set to 1 by the click handlers and onPause and cleared to 0 in onResume, so together they
     * allow one button action per resumed session.
     */
    public int startClicked = 0, creationClicked = 0, paused = 0;

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitial();
        paused = 0;
        startClicked = 0;
        creationClicked = 0;

    }

    public void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1051);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            // Only results carrying pickVideo's request code reach VideoEdit.
            if (requestCode == 1051) {
                Uri selectedMediaUri = data.getData();
                if (selectedMediaUri != null) {
                    Intent intent = new Intent(this, VideoEdit.class);
                    // The extra carries what y.a derives from the Uri, and the same call is
                    // repeated for each log line below.
                    intent.putExtra("videofilename", y.a(this, selectedMediaUri));
                    Log.d("uwuuwuwwqqqq", "startTrimActivity: " + y.a(this, selectedMediaUri));
                    startActivity(intent);
                    Log.d("owowowowerrrrr", "startTrimActivity: " + y.a(this, selectedMediaUri));

                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    @Override
    public void onPause() {
        // Set before super, so a start tap that arrives while the screen is pausing does not
        // launch another pick.
        paused = 1;
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        finish();

    }

}

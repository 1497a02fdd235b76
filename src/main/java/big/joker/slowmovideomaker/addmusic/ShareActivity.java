/*
 * Shows a looping preview of the finished video whose path arrives in the Final_filepath intent
 * extra. It lets the user share that file through a chooser or straight to one of three app
 * packages, or go back to a new MainActivity. A Handler reposts progressUpdater every 100 ms to
 * copy the VideoView position into the seek bar and time labels; seek-bar touches and onPause
 * remove it, and startPlayback posts it again. onPause and togglePlayback share startPosition and
 * firstPlay, so resuming seeks back to where playback stopped. A native ad is requested in
 * onCreate and a new interstitial in each onResume; the interstitial is shown only from the done
 * button, and only once it has loaded.
 */
package big.joker.slowmovideomaker.addmusic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.media.edit.FileUtils;
import app.media.edit.ShareAdListener;

import b.b.k.l;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.view.MainActivity;
import big.joker.slowmovideomaker.view.VideoEdit;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four share buttons and the done button, which onCreate wires
 * to onClick.
 */
public class ShareActivity extends l implements View.OnClickListener {
    public LinearLayout adContainer;
    public LinearLayout nativeAdView;
    public NativeAd nativeAd;
    public ImageView moreButton;
    public ImageView instagramButton ;
    public ImageView whatsappButton ;
    public ImageView facebookButton ;
    public ImageView doneButton ;
    public ImageView playPauseButton;
    public VideoView videoView ;
    public String filePath;
    public Uri videoUri;

    public boolean firstPlay; // whether playback starts for the first time
    public SeekBar seekBar;
    public TextView currentTimeLabel;
    public TextView endTimeLabel;
    /**
     * Size in bytes of the previewed file, read by setVideoUri only while it is still 0;
     * File.length returns 0 for a missing file, so a later call would read it again.
     */
    public long fileSize;
    /**
     * Position in milliseconds that the first play, and the first after onPause, seeks to;
     * onCreate sets it to 0 and onPause to the paused position.
     */
    public int startPosition;

    @Override
    public void onClick(View view) {
        // Stays empty for the chooser and done cases; each app case sets the message it toasts on
        // failure.
        String msg="";
        // The intent is built on every click, including the done button, where it goes unused.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");

        File file = new File(filePath);
        // FileProvider turns the plain path into a content URI under this authority, which must
        // match a provider declared for the app, so the receiving app can read the file.
        Uri uri = FileProvider.getUriForFile(this,"big.joker.slowmovideomaker.provider", file);
        // The shared text is the app name followed by a store link built from this package's name.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+ " Create By : https://play.google.com/store/apps/details?id="+getPackageName());
        share.putExtra(Intent.EXTRA_STREAM,uri);
        switch (view.getId())
        {
            case R.id.ivMore:
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            case R.id.ivFacebook:
                msg="Facebook doesn't installed";
                try {
                    // setPackage limits the intent to one package; if that app is absent,
                    // startActivity throws and the catch shows the toast instead of crashing. The
                    // next two cases work the same way.
                    share.setPackage("com.facebook.katana");
                    startActivity(share); // Launch Facebook
                }catch (Exception e)
                {

                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivInsta:
                msg="Instagram doesn't installed";
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share); // Launch Instagram
                }catch (Exception e)
                {

                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivWhatsapp:
                msg="WhatsApp doesn't installed";
                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share); // Launch WhatsApp
                }catch (Exception e)
                {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.video_done:
                // Finishes the earlier activities through their static references, so the new
                // MainActivity becomes the only screen left once this one also finishes.
                VideoEdit.instance.finish();
                MainActivity.currentActivity.finish();
                startActivity(new Intent(this, MainActivity.class));
                finish();

                // Called after finish, so it can only show an interstitial loaded in an earlier
                // onResume.
                showInterstitialAd();
                break;
        }
    }
    public InterstitialAd interstitialAd;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so progressUpdater may touch views.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        // These starting values make the first togglePlayback seek to 0.
        firstPlay = true;
        startPosition = 0;
        // A VmPolicy built with no detections replaces any earlier VM policy with one that checks
        // nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
        nativeAd.setAdListener(new ShareAdListener(this));
        // Results go to ShareAdListener, which gets this activity so it can act on it.
        nativeAd.loadAd();

        videoView = (VideoView)findViewById(R.id.video_loader);
        playPauseButton = (ImageView)findViewById(R.id.play_pause) ;
        doneButton = (ImageView)findViewById(R.id.video_done);
        doneButton.setOnClickListener(this);
        moreButton = (ImageView)findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        facebookButton = (ImageView)findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(this);
        instagramButton = (ImageView )findViewById(R.id.ivInsta);
        instagramButton.setOnClickListener(this);
        whatsappButton = (ImageView)findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);
        currentTimeLabel =  (TextView)findViewById(R.id.current_time);
        endTimeLabel = (TextView)findViewById(R.id.end_time);
        Intent intent = getIntent();
        // The extra is a plain file path; Uri.parse keeps it as the URI path, which setVideoUri
        // reads back for the file size.
        filePath = intent.getStringExtra("Final_filepath");
        Uri data  = Uri.parse(filePath);
        // Starts playback before the seek bar is looked up; this works because the first updater
        // runs 100 ms later, after onCreate has finished on the same thread.
        setVideoUri(data);
        videoView.getDuration();

        seekBar = (SeekBar)findViewById(R.id.preview_seekbar);

        seekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                // Stops the updater during a drag so it does not pull the thumb back to the
                // playing position.
                handler.removeCallbacks(progressUpdater);

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {

                handler.removeCallbacks(progressUpdater);
                // Progress is in milliseconds because the updater sets max to the duration; a
                // thumb at 30000 of 60000 seeks to 30 s.
                videoView.seekTo(ShareActivity.this.seekBar.getProgress());
                // Restarts the updater only after the seek, so the next tick reports the new
                // position.
                handler.postDelayed(progressUpdater, 100);
            }

            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping keeps the preview repeating, so the updater never sees playback end.
                mediaPlayer.setLooping(true);

            }
        });
        this.playPauseButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View argument0) {
                togglePlayback();
            }
        });
    }

    /**
     * Each call replaces interstitialAd with a new, unloaded object; its listener only logs, and
     * showInterstitialAd checks isAdLoaded before showing.
     */
    public void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Tag FB", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Tag FB", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }
    /**
     * On the first start, and the first after onPause, seeks to startPosition. onResume calls
     * this, so a video paused in onPause starts again, while one still playing is paused.
     */
    public final void togglePlayback()
    {


        if (this.videoView.isPlaying()) {
            this.videoView.pause();

            this.playPauseButton.setImageResource(R.drawable.playyy);

        } else {
            if (this.firstPlay) {
                // Clearing the flag means later toggles resume from the paused position without
                // seeking; onPause sets it again.
                this.firstPlay = !this.firstPlay;
                this.videoView.seekTo(this.startPosition);
            }

            this.playPauseButton.setImageResource(R.drawable.pauseee);
            startPlayback();

        }
    }
    public void showInterstitialAd() {
        // Check if interstitialAd has been loaded successfully
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");

            return;
        }
        // Show the ad
        else {
            interstitialAd.show();

        }

    }
    public void setVideoUri(Uri uri) {
        this.videoUri = uri;
        // Runs once per activity unless the first read gave 0.
        if (this.fileSize == 0) {
            this.fileSize = new File(videoUri.getPath()).length();
        }
        this.videoView.setVideoURI(this.videoUri);
        this.videoView.requestFocus();

        startPlayback();
    }
    public final void startPlayback()
    {
        videoView.start();
        // Posts another updater on each call; the first refresh comes 100 ms after start.
        this.handler.postDelayed(progressUpdater, 100);
        this.playPauseButton.setImageResource(R.drawable.pauseee);

    }

    /**
     * Each tick sets progress and max from the VideoView, writes both labels in milliseconds
     * through FileUtils.formatDuration, then reposts itself 100 ms later until onPause or a
     * seek-bar touch removes it.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            ShareActivity.this.seekBar.setProgress(ShareActivity.this.videoView.getCurrentPosition());
            ShareActivity.this.seekBar.setMax(ShareActivity.this.videoView.getDuration());
            // Uses the seek bar's progress, not the raw position, so the label matches where the
            // thumb sits.
            ShareActivity.this.currentTimeLabel.setText(FileUtils.formatDuration("" + ShareActivity.this.seekBar.getProgress()));
            ShareActivity.this.endTimeLabel.setText(FileUtils.formatDuration("" + ShareActivity.this.videoView.getDuration()));
            handler.postDelayed(this, 100);
        }
    };

    public final void showNativeAd(NativeAd ad) {
        // Drops any earlier view registration of this ad before binding it to a newly inflated
        // layout.
        ad.unregisterView();

        // Add the Native Ad View to your ad container
        adContainer = this.<LinearLayout>findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false takes layout params from the container without adding
        // the view; the addView below attaches it after old children are cleared.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);

        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponserLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space in the layout.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        sponserLabel.setText(ad.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action button are registered for clicks; the media and icon
        // views are passed separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
        );
    }




    @Override
    public void onBackPressed() {
        // Does the same as the done button, but without the interstitial.
        VideoEdit.instance.finish();
        MainActivity.currentActivity.finish();
        startActivity(new Intent(ShareActivity.this, MainActivity.class));
        finish();

    }

    @Override
    public void onPause() {
        // Pauses the preview and its updater; togglePlayback in onResume starts both again.
        super.onPause();
        // The saved position and reset flag make togglePlayback in onResume seek back here.
        startPosition = this.videoView.getCurrentPosition();
        firstPlay = true;
        this.videoView.pause();
        this.handler.removeCallbacks(progressUpdater);

    }
    @Override
    public void onResume() {
        super.onResume();
        // On the first start, the video that setVideoUri started is passed to togglePlayback the
        // same way as after onPause.
        togglePlayback();


        // A new interstitial is requested on every resume, replacing the previous one.
        loadInterstitialAd();

    }
}

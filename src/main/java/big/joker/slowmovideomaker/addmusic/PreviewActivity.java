/*
 * Previews a video whose path arrives in the filepath extra, runs a 100 ms updater over the seek
 * bar and time labels, and lets the user attach, change or remove a music track. A picked track
 * comes back through onActivityResult, which builds an ffmpeg command that pairs the video's
 * picture with the track's audio in a time-named file under Test Directory. State is shared with
 * other screens through the static FileUtils fields currentPath, pendingName and selectedSongName;
 * currentPath is cleared in onCreate and filled by the picker screen. On Done, a merged file is
 * moved by ExportTask into a folder named after the app before ShareActivity opens. Without music,
 * the original path is shared instead, and any return from ShareActivity closes this screen.
 */
package big.joker.slowmovideomaker.addmusic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.media.edit.BinaryLoadHandler;
import app.media.edit.FileUtils;
import app.media.edit.FfmpegListener;
import app.media.edit.PreviewAdListener;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import d.c.a.a.d_2;
import d.d.b.b.a.i;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends b.b.k.l {
    public static final String TAG = PreviewActivity.class.getSimpleName();

    /**
     * Request code for SongEditActivity, started by both the Add and Change buttons; an OK result
     * under this code starts a merge in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_MUSIC = 1212;
    /**
     * Request code for ShareActivity, used by both Done paths; any result under this code ends
     * this screen with RESULT_OK.
     */
    private static final int REQUEST_CODE_SHARE = 123;
    /**
     * Playback position in milliseconds, saved in onPause and sought to once by togglePlayback
     * while firstPlay is true.
     */
    public int seekPosition = 0;
    /**
     * True at creation and again after each onPause, so the next start in togglePlayback seeks
     * back to seekPosition exactly once.
     */
    public boolean firstPlay = true;
    public ImageView videoCancelButton;
    public ImageView videoDoneButton;
    public VideoView videoView;
    public ImageView playPauseButton;
    public RelativeLayout musicNameLayout;
    public TextView musicNameText;
    public Button changeMusicButton;
    public Button deleteMusicButton;
    public Button addMusicButton;
    public TextView currentTimeText;
    public TextView endTimeText;
    public SeekBar seekBar;
    public Uri videoUri;
    public long fileSize;
    public d.c.a.a.d_2 ffmpeg;
    public ProgressDialog progressDialog;
    public i interstitialAd;
    /**
     * Name of the latest merged file in tempDir. Both this and tempDir are null until the first
     * merge, so before that the delete calls in Delete and onBackPressed build the path null/null.
     */
    public String outputFileName;
    public File tempDir, outputFile;
    public LinearLayout nativeAdContainer;
    public LinearLayout nativeAdView;
    public NativeAd nativeAd;
    public File outputDir;
    /**
     * Stays null until the picker returns RESULT_OK. Delete does not clear it.
     */
    public String musicPath;

    /**
     * onResume calls this, so every resume replaces interstitialAd with a new instance and a new
     * listener.
     */
    public void loadInterstitialAd() {
        interstitialAd = new i(this);
        interstitialAd.a("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        d.d.b.b.a.d_2 build = new d.d.b.b.a.d_2.a_2().a();
        interstitialAd.a.a(build.a);
        // Of these overrides, only d() and a(int) do anything, and they only log; none of them
        // changes the activity's state.
        interstitialAd.a(new d.d.b.b.a.b_2() {
            @Override
            public void e() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }

            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
            }
        });
    }


    /**
     * Both Done paths call this right after starting ShareActivity. Nothing is shown if the field
     * is null or a() returns false; those cases are only logged.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd == null) {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        } else if (this.interstitialAd.a()) {
            this.interstitialAd.a.c();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any return from the share screen closes this screen with RESULT_OK. Only an OK result
        // from the music picker starts a merge; any other result is ignored.
        if (requestCode != REQUEST_CODE_SHARE) {
            if (requestCode == REQUEST_CODE_ADD_MUSIC && resultCode == RESULT_OK) {

                musicPath = FileUtils.currentPath;
                // FileUtils.currentPath is set by the picker screen. A null value skips the merge
                // and leaves the UI in its no-music state.
                if (musicPath != null) {
                    // The working folder sits at a fixed path on external storage and is created
                    // on first use. ExportTask later moves the finished file out of it.
                    tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/Test Directory/");
                    if (!tempDir.exists()) {
                        tempDir.mkdirs();
                    }
                    // The name comes from the clock in milliseconds, e.g. 1234567890123.mp4, so
                    // each merge writes a new file. Only the latest name is kept, so the previous
                    // merged file, if any, is removed first.
                    new File(tempDir + "/" + outputFileName).delete();
                    outputFileName = System.currentTimeMillis() + ".mp4";
                    outputFile = new File(tempDir, outputFileName);
                    // Put the chosen music under the video's picture, cut to the shorter stream
                    final String[] command = {"-y", "-i", FileUtils.pendingName, "-i", FileUtils.currentPath, "-map", "0:v", "-map", "1:a", "-c", "copy", "-shortest", outputFile.getPath()};
                    // This dialog is created but not shown here. FfmpegListener receives the
                    // activity and the same command array.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("Please wait...");
                    try {

                        // If this call throws d.c.a.a.m.a_2, only the stack trace is printed, and
                        // the lines below still switch the UI to its music state.
                        ffmpeg.a(command, new FfmpegListener(this, command));

                    } catch (d.c.a.a.m.a_2 e) {
                        e.printStackTrace();
                    }
                    // The music row replaces the Add button as soon as the command is handed over,
                    // not when it completes.
                    musicNameLayout.setVisibility(View.VISIBLE);
                    musicNameText.setText(FileUtils.selectedSongName);
                    addMusicButton.setVisibility(View.GONE);

                }
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(big.joker.slowmovideomaker.R.layout.activity_preview);

        // If d.c.a.a.m.b_2 is thrown, a dialog that cannot be cancelled is shown, and its OK
        // button finishes the activity.
        try {
            this.ffmpeg = d_2.a(this);
            this.ffmpeg.a(new BinaryLoadHandler(this));
        } catch (d.c.a.a.m.b_2 unused) {
            showDeviceNotSupportedDialog();
        }
        this.nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        this.nativeAd.setAdListener(new PreviewAdListener(this));
        this.nativeAd.loadAd();
        // Cleared so that Done takes the no-music branch until the picker sets a path.
        FileUtils.currentPath = "";
        this.addMusicButton = (Button) findViewById(big.joker.slowmovideomaker.R.id.add_music);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(big.joker.slowmovideomaker.R.id.layout_surface_view);
        this.videoView = (VideoView) findViewById(big.joker.slowmovideomaker.R.id.video_loader);
        this.playPauseButton = (ImageView) findViewById(big.joker.slowmovideomaker.R.id.play_pause);
        this.musicNameLayout = (RelativeLayout) findViewById(big.joker.slowmovideomaker.R.id.music_name_change_delete);
        this.musicNameText = (TextView) findViewById(big.joker.slowmovideomaker.R.id.music_name);
        // A TextView only scrolls with marquee ellipsizing while selected, so this enables
        // scrolling if the layout uses it.
        this.musicNameText.setSelected(true);
        this.changeMusicButton = (Button) findViewById(big.joker.slowmovideomaker.R.id.change_music);
        this.deleteMusicButton = (Button) findViewById(big.joker.slowmovideomaker.R.id.delete_music);
        this.videoCancelButton = (ImageView) findViewById(big.joker.slowmovideomaker.R.id.video_cancel);
        this.videoDoneButton = (ImageView) findViewById(big.joker.slowmovideomaker.R.id.video_done);
        this.currentTimeText = (TextView) findViewById(big.joker.slowmovideomaker.R.id.current_time);
        this.endTimeText = (TextView) findViewById(big.joker.slowmovideomaker.R.id.end_time);
        final String filePath = getIntent().getStringExtra("filepath");
        // Shared through FileUtils so the merge command and Delete can reuse the original path.
        FileUtils.pendingName = filePath;
        // loadVideo starts playback at once, before the seek bar listener below is attached.
        loadVideo(Uri.parse(filePath));
        this.videoView.getDuration();
        this.seekBar = (SeekBar) findViewById(big.joker.slowmovideomaker.R.id.preview_seekbar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The updater is stopped while the thumb is dragged, so it does not move the thumb
                // back to the playing position.
                PreviewActivity.this.handler.removeCallbacks(PreviewActivity.this.progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PreviewActivity.this.handler.removeCallbacks(PreviewActivity.this.progressUpdater);
                // The progress is in milliseconds because the updater sets the bar's max to the
                // video's duration, so it can be passed straight to seekTo.
                PreviewActivity.this.videoView.seekTo(PreviewActivity.this.seekBar.getProgress());
                PreviewActivity.this.handler.postDelayed(PreviewActivity.this.progressUpdater, 100);
            }
        });
        this.addMusicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only a hint to the runtime to collect garbage before the picker screen opens.
                Runtime.getRuntime().gc();
                startActivityForResult(new Intent(PreviewActivity.this, SongEditActivity.class), REQUEST_CODE_ADD_MUSIC);
            }
        });
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewActivity.onPlayPauseClicked(PreviewActivity.this);
            }
        });

        this.deleteMusicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FileUtils.selectedSongName = "";
                // Removes the merged file, resets the music row and the shared song fields, then
                // reloads and plays the original video from pendingName.
                new File(tempDir + "/" + outputFileName).delete();
                musicNameLayout.setVisibility(View.GONE);
                addMusicButton.setVisibility(View.VISIBLE);
                // With no music path, Done shares the original video again.
                FileUtils.currentPath = "";
                PreviewActivity.this.loadVideo(Uri.parse(FileUtils.pendingName));
            }
        });
        this.changeMusicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Runtime.getRuntime().gc();
                startActivityForResult(new Intent(PreviewActivity.this, SongEditActivity.class), REQUEST_CODE_ADD_MUSIC);
            }
        });
        PreviewActivity.this.videoDoneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"LongLogTag"})
            public void onClick(View view) {
                // When FileUtils.currentPath holds a music path, the merged file must be moved out
                // of tempDir before sharing. Otherwise the unchanged input path is passed to
                // ShareActivity.
                if (!FileUtils.currentPath.equalsIgnoreCase("")) {
                    Log.e("Constant.Music_File_path",":===="+FileUtils.currentPath);
                    new ExportTask().execute();
                } else {
                    Intent intent = new Intent(PreviewActivity.this, ShareActivity.class);
                    intent.putExtra("Final_filepath", filePath);
                    startActivityForResult(intent, REQUEST_CODE_SHARE);
                    PreviewActivity.this.showInterstitialAd();
                }
            }
        });
        videoCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so cancelling also deletes the temporary merged file
                // and returns RESULT_OK.
                PreviewActivity.this.onBackPressed();
            }
        });
    }


    /**
     * These static helpers take the activity as an explicit argument. ExportTask reads tempDir
     * through getTempDir, and the play button listener calls onPlayPauseClicked.
     */
    public static void showUnsupportedDialogSafely(PreviewActivity previewActivity) {
        previewActivity.showDeviceNotSupportedDialog();
    }

    public static void onPlayPauseClicked(PreviewActivity previewActivity) {
        previewActivity.togglePlayback();
    }

    public static File getTempDir(PreviewActivity previewActivity) {
        return previewActivity.tempDir;
    }

    /**
     * Pauses if playing; otherwise starts playback. On the first start, and the first after
     * onPause, it jumps once to seekPosition. Both branches of the musicPath check do the same
     * thing.
     */
    public final void togglePlayback() {

        if (musicPath != null) {

            if (videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setImageResource(big.joker.slowmovideomaker.R.drawable.ic_play);
                return;
            } else {
                if (firstPlay) {
                    firstPlay = false;
                    videoView.seekTo(seekPosition);
                }
            }
        } else {
            if (videoView.isPlaying()) {
                videoView.pause();
                playPauseButton.setImageResource(big.joker.slowmovideomaker.R.drawable.ic_play);
                return;
            } else {
                if (firstPlay) {
                    firstPlay = false;
                    videoView.seekTo(seekPosition);
                }
            }
        }
        playPauseButton.setImageResource(big.joker.slowmovideomaker.R.drawable.ic_pause);
        startPlayback();
    }

    /**
     * Starts the video and posts progressUpdater to run 100 ms later; from then on it reposts
     * itself until removeCallbacks stops it.
     */
    public final void startPlayback() {
        videoView.start();
        handler.postDelayed(progressUpdater, 100);
        playPauseButton.setImageResource(big.joker.slowmovideomaker.R.drawable.ic_pause);
    }

    /**
     * Created while the activity is being constructed on the main thread, so the runnables it
     * posts run on the UI thread and can touch views.
     */
    public final Handler handler = new Handler();

    /**
     * The dialog cannot be dismissed with Back, so OK is the only way out, and it closes the
     * activity.
     */
    public final void showDeviceNotSupportedDialog() {
        new AlertDialog.Builder(PreviewActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(big.joker.slowmovideomaker.R.string.device_not_supported))
                .setMessage(getString(big.joker.slowmovideomaker.R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Stores the URI, sets it on the VideoView and starts playback. Called from onCreate with the
     * input path and from Delete to go back to it.
     */
    public void loadVideo(Uri uri) {
        videoUri = uri;
        // fileSize is measured only while it is still zero, so it keeps the first file's length. A
        // missing or empty file has length 0, so the next load measures again.
        if (fileSize == 0) {
            fileSize = new File(videoUri.getPath()).length();
        }

        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        startPlayback();
    }

    /**
     * Detaches the ad from any earlier views and inflates a fresh ad layout into
     * native_ad_container in place of its old children. It then fills in the texts and registers
     * the media, icon, title and call-to-action views for interaction.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = (LinearLayout) findViewById(big.joker.slowmovideomaker.R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = (LinearLayout) inflater.inflate(big.joker.slowmovideomaker.R.layout.native_ad_layout, nativeAdContainer, false);
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
        }
        nativeAdContainer.addView(nativeAdView);
        ((LinearLayout) findViewById(big.joker.slowmovideomaker.R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeAd, true), 0);
        AdIconView iconView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_icon);
        TextView titleLabelView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_title);
        MediaView mediaView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_media);
        TextView socialContextView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_social_context);
        TextView bodyView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_body);
        TextView sponsoredLabelView = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_sponsored_label);
        Button button = nativeAdView.findViewById(big.joker.slowmovideomaker.R.id.native_ad_call_to_action);
        titleLabelView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps a missing call to action's space in the layout.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button are passed as clickable views; the body and social text
        // stay passive.
        List<View> arrayList = new ArrayList<>();
        arrayList.add(titleLabelView);
        arrayList.add(button);
        nativeAd.registerViewForInteraction(nativeAdView, mediaView, iconView, arrayList);
    }

    /**
     * Every 100 ms, this copies the player's position and duration onto the seek bar and both
     * labels, then schedules itself again. The current-time label reads the bar's progress back
     * rather than the player directly.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            PreviewActivity.this.seekBar.setProgress(PreviewActivity.this.videoView.getCurrentPosition());
            PreviewActivity.this.seekBar.setMax(PreviewActivity.this.videoView.getDuration());
            PreviewActivity.this.currentTimeText.setText(FileUtils.formatDuration("" + PreviewActivity.this.seekBar.getProgress()));
            PreviewActivity.this.endTimeText.setText(FileUtils.formatDuration("" + PreviewActivity.this.videoView.getDuration()));
            PreviewActivity.this.handler.postDelayed(PreviewActivity.this.progressUpdater, 100);

        }
    };

    /**
     * Runs after Done when music was merged. The dialog shows on the main thread, the file move
     * runs in the background, and ShareActivity opens on the main thread once the move returns.
     */
    public class ExportTask extends AsyncTask<String, Void, String> {
        /**
         * A separate dialog from the activity's own progressDialog field; it is shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            videoView.pause();
            progressDialog = new ProgressDialog(PreviewActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait ...");
            progressDialog.show();

        }

        @Override
        public String doInBackground(String... strings) {
            // The target folder is named after the app_name string on external storage and is
            // created if missing. AsyncTask makes this outputDir assignment visible to
            // onPostExecute.
            outputDir =  new File(Environment.getExternalStorageDirectory().toString()+"/" + getResources().getString(big.joker.slowmovideomaker.R.string.app_name) + "/");
            if(!outputDir.exists())
            {
                outputDir.mkdirs();

            }

            // String.valueOf turns the File into its path, so moveFile gets the temp folder's
            // path, the merged file's name and the target folder's path.
            FileUtils.moveFile(String.valueOf(getTempDir(PreviewActivity.this)),
                    String.valueOf(outputFileName), String.valueOf(outputDir));

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            Intent intent = new Intent(PreviewActivity.this, ShareActivity.class);
            // Must match the folder and name passed to moveFile above.
            intent.putExtra("Final_filepath", outputDir + "/" + outputFileName);
            startActivityForResult(intent, REQUEST_CODE_SHARE);
            PreviewActivity.this.showInterstitialAd();
        }
    }


    @Override
    public void onBackPressed() {
        new File(tempDir + "/" + outputFileName).delete();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is kept, so the start in onResume goes back to it.
        seekPosition = videoView.getCurrentPosition();
        firstPlay = true;
        // The video is paused here so that togglePlayback in onResume takes its start branch.
        videoView.pause();
        // Stops the updater; togglePlayback in onResume starts it again.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause the player is paused, so this call starts playback and seeks back to
        // seekPosition. It also starts the updater again.
        togglePlayback();
        // Each resume builds a fresh instance through loadInterstitialAd, ready for the next Done.
        loadInterstitialAd();

    }
}

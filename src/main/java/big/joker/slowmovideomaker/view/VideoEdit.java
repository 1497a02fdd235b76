/*
 * Lets the user mark a segment of a local video with a two-handle slice bar, pick a slow-down
 * factor from 2 to 10 on a tick bar, and export that segment slowed down by running an external
 * ffmpeg-style process in VideoCreateTask. onCreate takes the path from a retained VideoSession or
 * from the intent, builds the player in initializePlayer and wires the listeners.
 * PlayerStateListener sets the slice bar range when the player reaches the state logged as ready.
 * ProgressHandler moves the playing marker and stops playback at the right handle. The handle
 * times live in sessionState, which the slice listener updates, onPause refreshes and
 * onRetainNonConfigurationInstance passes on. After a successful export the file is given to the
 * media scanner and PreviewActivity opens with its path.
 */
package big.joker.slowmovideomaker.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import b.u.y;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.addmusic.PreviewActivity;

import app.ui.StartProcessClickListener;
import app.ui.ProgressUpdateRunnable;
import app.ui.SeekBarUpdateRunnable;
import app.core.lib.model.VideoSession;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.warkiz.tickseekbar.TickSeekBar;

import d.d.b.a.a0;
import d.d.b.a.b_2;
import d.d.b.a.q0.o;
import d.d.b.a.s0.c_2;
import d.d.b.a.u0.e;
import d.d.b.a.u0.j;
import d.d.b.a.u0.n;
import d.d.b.a.u0.p;
import d.d.b.a.u0.s;
import d.d.b.a.v0.b0;
import d.d.b.b.a.d_2;
import d.d.b.b.a.f;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoEdit extends Activity {

    /**
     * Both labels show handle times in milliseconds formatted by formatTime with padding, and the
     * slice bar listener refreshes them on every change.
     */
    public TextView leftPointer;
    public TextView rightPointer;
    public LinearLayout doneLayout;
    public String durationText;
    public PlayerView playerView;
    public VideoSliceSeekBar sliceSeekBar;
    /**
     * Milliseconds from the file's duration metadata. checkVideo sets it, and togglePlayback sets
     * it again and applies it as the slice bar maximum.
     */
    public long videoDuration;
    /**
     * Created while the activity object is built on the main thread, so seekRunnable,
     * pauseRunnable and readyRunnable, which it reposts, run on the main looper.
     */
    public Handler handler = new Handler();
    /**
     * Last percentage computed by parseProgress, returned again for output lines that carry no
     * time value.
     */
    public int lastProgress = 0;
    public d.d.b.a.k player;
    /**
     * Whole seconds of the player's duration, refreshed by parseProgress before each percentage;
     * the long division truncates, so 95400 ms gives 95.
     */
    public float durationSeconds;
    /**
     * Set only by PlayerStateListener in state 3. seekRunnable, readyRunnable and setPlaying(true)
     * all wait for it.
     */
    public boolean isPlayerReady = false;
    public boolean isReady;
    public TickSeekBar speedSeekBar;
    /**
     * Tick bar value as text. doInBackground overwrites it from speedSeekBar and maps "2" through
     * "10" to a speed factor.
     */
    public String speedValue;
    public PowerManager powerManager;

    public ProgressDialog progressDialog;
    public TextView progressText;
    public String unusedText;
    public ImageView playButton;
    public LinearLayout backLayout;
    /**
     * Posted by onResume. Once the player is ready, it puts the playing marker and the player at
     * the left handle and starts ProgressHandler. Until then it reposts itself with no delay, so
     * it retries on each pass of the main message queue.
     */
    public Runnable seekRunnable = new Runnable() {
        public void run() {
            VideoEdit.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (VideoEdit.this.isPlayerReady) {
                        VideoEdit.this.sliceSeekBar.updatePlayingProgress(VideoEdit.this.sliceSeekBar.getLeftProgress());
                        ((b_2) VideoEdit.this.player).a((long) VideoEdit.this.sliceSeekBar.getLeftProgress());
                        VideoEdit.this.progressHandler.scheduleUpdate();
                        return;
                    }
                    Log.e("runnablethread", "else : ");
                    VideoEdit.this.handler.postDelayed(VideoEdit.this.seekRunnable, 0);
                }
            });
        }
    };
    /**
     * Right handle time last reported by the slice bar listener; PlayerStateListener applies it to
     * the bar in state 3.
     */
    public int savedRightProgress;
    /**
     * Holds the source path and the start and end handle times in milliseconds that build the
     * export command. After a configuration change, onCreate replaces it with the retained
     * instance.
     */
    public VideoSession sessionState = new VideoSession();
    /**
     * Mirrors audioCheckBox and chooses between the muted export command and the one that keeps
     * audio.
     */
    public boolean audioEnabled = false;
    public TextView audioHintText;
    public CheckBox audioCheckBox;
    /**
     * Static reference to the latest instance, set in onCreate.
     */
    public static Activity instance;
    /**
     * startPosition and windowIndex are 0 on a fresh start, or are read back from the saved
     * bundle. initializePlayer and PlayerStateListener pass both to the player whenever
     * windowIndex is not -1.
     */
    public long startPosition;
    public int windowIndex;
    public j.a_2 dataSourceFactory;
    public e bandwidthMeter;
    public boolean isPaused = false;



    /**
     * The icon is chosen before togglePlayback runs, from the same player.B() test that
     * togglePlayback uses to pick its branch. The play icon goes with the stop branch and the
     * pause icon with the start branch; a null player also gets the pause icon.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (VideoEdit.this.player == null || !VideoEdit.this.player.B()) {
                VideoEdit.this.playButton.setImageResource(R.drawable.ic_pause);
            } else {
                VideoEdit.this.playButton.setImageResource(R.drawable.ic_play);
            }
            VideoEdit.this.togglePlayback();
        }
    };
    /**
     * Posted by setPlaying(true). It reposts itself with no delay for as long as isPaused stays
     * false, and setPlaying(false) ends the loop by setting isPaused.
     */
    public Runnable pauseRunnable = new Runnable() {
        public void run() {
            VideoEdit.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (!VideoEdit.this.isPaused) {
                        VideoEdit.this.handler.postDelayed(VideoEdit.this.pauseRunnable, 0);
                    }
                }
            });
        }
    };
    /**
     * Created with the activity, so its messages run on the main looper like those of handler.
     */
    public ProgressHandler progressHandler = new ProgressHandler();
    public Toolbar toolbar;
    /**
     * exportState becomes 1 after a successful export. readyState stays 0 until
     * PlayerStateListener first sees state 3. previewFlag is reset to 0 in each onResume, and
     * onPostExecute opens the preview only while it is not 1.
     */
    public int exportState;
    public int readyState = 0;
    public int previewFlag = 0;
    public float speedFactor;

    /**
     * Posted by initializePlayer. Once the player is ready, it sets the right handle to the
     * player's duration and the left handle to its M() value. Until then it reposts itself with no
     * delay.
     */
    public Runnable readyRunnable = new Runnable() {
        public void run() {
            VideoEdit.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (VideoEdit.this.isPlayerReady) {
                        Log.e("runnablethread", "if : ");
                        Log.e("runnablethread", "exoplayer.getDuration() : " + VideoEdit.this.player.getDuration());
                        Log.e("runnablethread", "exoplayer.getCurrentPosition() : " + VideoEdit.this.player.M());
                        VideoEdit.this.sliceSeekBar.setRightProgress((int) VideoEdit.this.player.getDuration());
                        VideoEdit.this.sliceSeekBar.setLeftProgress((int) VideoEdit.this.player.M());
                        return;
                    }
                    Log.e("runnablethread", "else : ");
                    VideoEdit.this.handler.postDelayed(VideoEdit.this.readyRunnable, 0);
                }
            });
        }
    };


    /**
     * Source path from the "videofilename" extra. The player source, checkVideo and togglePlayback
     * use it, while the export reads sessionState's path instead.
     */
    public String videoPath = null;
    public c_2 trackSelector;

    /**
     * Shown in the progress dialog message with %.0f, so 42.6 displays as 43%.
     */
    public double progressPercent = 0;
    /**
     * Matches the time field in ffmpeg's progress lines, for example "time=00:01:30.50";
     * parseProgress splits the part after '=' on colons.
     */
    public String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    /**
     * loadInterstitialAd replaces it on each onResume, and showInterstitialAd shows it after an
     * export only if it has finished loading.
     */
    public InterstitialAd interstitialAd;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        toolbar = findViewById(R.id.toolbar);

        // The banner view is created and requested here, and the container is emptied before the
        // banner is added, so the container holds only this banner.
        LinearLayout adContainer = findViewById(R.id.ll_ad_container);
        f adView =new f(this);
        adView.setAdSize(d.d.b.b.a.e.g);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        d_2 adRequest =new d_2.a_2().a();
        adView.a(adRequest);

        if(adContainer !=null){
            adContainer.removeAllViews();
        }
        adContainer.addView(adView);

        // Set before any listener can fire, so code elsewhere that reads instance sees this
        // activity.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(25.0f);
        }
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        this.playerView = (PlayerView) findViewById(R.id.exoplayer);
        this.audioHintText = (TextView) findViewById(R.id.chek_text);
        this.audioCheckBox = (CheckBox) findViewById(R.id.Check_audio);
        this.leftPointer = (TextView) findViewById(R.id.left_pointer);
        this.rightPointer = (TextView) findViewById(R.id.right_pointer);
        this.doneLayout = (LinearLayout) findViewById(R.id.done);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        this.progressText = (TextView) findViewById(R.id.txtprogress);
        TextView txtX = (TextView) findViewById(R.id.txtX);
        this.playButton = (ImageView) findViewById(R.id.play);
        VideoView videoView = (VideoView) findViewById(R.id.videoView1);
        this.sliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
        this.backLayout = (LinearLayout) findViewById(R.id.back);
        this.speedSeekBar = (TickSeekBar) findViewById(R.id.listener);

        // The screen starts paused, so the button first shows the play icon.
        this.playButton.setImageResource(R.drawable.ic_play);

        this.powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        // After a configuration change the retained VideoSession brings back the path and handle
        // times. Otherwise the path comes from the launching intent, whose extras must be present
        // because getExtras is dereferenced directly.
        Object lastNonConfigurationInstance = getLastNonConfigurationInstance();

        if (lastNonConfigurationInstance != null) {
            this.sessionState = (VideoSession) lastNonConfigurationInstance;
        } else {
            Bundle b = getIntent().getExtras();
            this.sessionState.path = b.getString("videofilename");
            this.videoPath = b.getString("videofilename");
        }
        // A fresh start begins at window 0 and position 0; otherwise the values saved under
        // "window" and "position" are restored for initializePlayer.
        if (savedInstanceState == null) {
            this.windowIndex = 0;
            this.startPosition = 0;
        } else {
            savedInstanceState.getBoolean("play_when_ready");
            this.windowIndex = savedInstanceState.getInt("window");
            this.startPosition = savedInstanceState.getLong("position");
        }
        // bandwidthMeter must exist before initializePlayer, because both dataSourceFactory here
        // and the track selector built there are given it.
        this.bandwidthMeter = new n();
        this.dataSourceFactory = new p(this, b0.a(this, "mediaPlayerSample"), (d.d.b.a.u0.a0) this.bandwidthMeter);
        // initializePlayer needs videoPath and dataSourceFactory, which are both set above.
        // checkVideo then stores the file's duration, or shows the unsupported dialog.
        initializePlayer();
        Log.d("pwpwppwwpppqqq", "onCreate: " + this.videoPath);
        checkVideo(this.videoPath);
        Log.d("llwllwlwlwlw", "onCreate: " + this.videoDuration);


        // Receives both handle positions in milliseconds on every change. It stores them in
        // sessionState and savedRightProgress and redraws both labels, so the export always uses
        // the latest handle positions.
        this.sliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
            public void seekBarValueChanged(int leftThumb, int rightThumb) {
                // A moved left handle moves the player and the playing marker there, as seekRunnable does.
                if (leftThumb != VideoEdit.this.sessionState.getStartTime()) {
                    VideoEdit.this.sliceSeekBar.updatePlayingProgress(leftThumb);
                    ((b_2) VideoEdit.this.player).a((long) leftThumb);
                }
                VideoEdit.this.sessionState.setStartTime(leftThumb);
                VideoEdit.this.sessionState.endTime = rightThumb;
                VideoEdit.this.savedRightProgress = rightThumb;
                VideoEdit.this.leftPointer.setText(VideoEdit.formatTime(leftThumb, true));
                VideoEdit.this.rightPointer.setText(VideoEdit.formatTime(rightThumb, true));
            }
        });
        // The hint text is visible exactly while the box is checked, and audioEnabled picks the
        // export command later.
        this.audioCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("cchhhh____", "onClick: " + VideoEdit.this.audioCheckBox.isChecked());
                VideoEdit.this.audioEnabled = VideoEdit.this.audioCheckBox.isChecked();
                VideoEdit.this.audioHintText.setVisibility(VideoEdit.this.audioEnabled ? View.VISIBLE : View.GONE);
            }
        });
        Log.d("checkkkk", "onCreate: " + this.audioEnabled);
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VideoEdit.this.onBackPressed();
            }
        });
        this.playButton.setOnClickListener(this.playClickListener);
        // The range from 2 to 10 with 9 ticks gives one tick per whole value. It starts at 2,
        // which matches the speedValue default and the half-speed case in doInBackground.
        this.speedValue = "2";
        this.speedSeekBar.setMax(10.0f);
        this.speedSeekBar.setMin(2.0f);
        this.speedSeekBar.setTickCount(9);
        this.speedSeekBar.setProgress(2.0f);
        this.speedSeekBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.goll));
        // The chosen speed is read from speedSeekBar when doInBackground runs, not on each change.
        this.speedSeekBar.setOnSeekChangeListener(new d.e.a.c_2() {
            public void a(TickSeekBar tickSeekBar) {

            }

        });
        // The done button hands this activity to StartProcessClickListener.
        this.doneLayout.setOnClickListener(new StartProcessClickListener(this));
    }

    // Reads the "time=" value from an ffmpeg output line and turns it into a percentage of the video duration.
    public int parseProgress(String line) {
        // Each match in the line is converted, and the last one sets the result. Example:
        // time=00:01:30.50 gives 90.5 seconds; with a player duration of 181000 ms,
        // durationSeconds is 181, so progress is (int)(100 × 90.5 / 181) = 50.
        Matcher m = Pattern.compile(this.timePattern).matcher(line);
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            int progress = 0;
            while (m.find()) {
                String timeText = m.group();
                // For example, "time=00:01:30.50" splits into "00", "01" and "30.50".
                String[] strArr = timeText.substring(timeText.lastIndexOf('=') + 1).split(":");
                float totalSecond = Float.parseFloat(strArr[0]) * 3600.0f;
                totalSecond += Float.parseFloat(strArr[1]) * 60.0f;
                totalSecond += Float.parseFloat(strArr[2]);
                Log.e("time", "totalSecond:" + totalSecond);
                String videoTotalDuration = String.valueOf(this.player.getDuration() / 1000L);
                Log.d("duration___", "durationToprogtess__1: " + videoTotalDuration);
                this.durationSeconds = Integer.parseInt(videoTotalDuration);
                Log.d("duration___", "durationToprogtess__2: " + this.durationSeconds);
                progress = (int) (100.0f * totalSecond / this.durationSeconds);
                Log.d("duration___", "durationToprogtess__3: " + progress);
                // Posted to the main looper because this runs on the export task's background
                // thread; ProgressUpdateRunnable receives the elapsed seconds.
                new Handler(Looper.getMainLooper()).post(new ProgressUpdateRunnable(this, totalSecond));
            }
            this.lastProgress = progress;
            return progress;
        }
        // Lines without a time value, such as ffmpeg's header output, leave the percentage
        // unchanged.
        Log.e("time", "not contain time " + line);
        return this.lastProgress;
    }

    public final void initializePlayer() {
        // The built-in controller is hidden, so playback is driven only by playButton and the
        // slice bar.
        this.playerView.setUseController(false);
        this.playerView.requestFocus();
        this.trackSelector = new c_2(new d.d.b.a.s0.a_2.a_3(this.bandwidthMeter));
        if (this.player != null) {
            this.player.c();
        }
        this.player = y.a(this, this.trackSelector);
        this.playerView.setPlayer(this.player);
        File file = new File(this.videoPath);
        Uri.fromFile(file);
        Uri uri = Uri.parse(Uri.decode(this.videoPath));
        uri.toString().replaceAll("%20", " ");
        o videoSource = new o(uri, this.dataSourceFactory, new d.d.b.a.n0.e(), new s(), null, 1048576, null, null);
        // The listener is attached before the source is handed over, so it receives the first
        // state changes.
        this.player.a(new PlayerStateListener());
        // With windowIndex 0 from onCreate, the player is first placed at startPosition, and the
        // source call then gets false as its second argument. Only a windowIndex of -1 would skip
        // the placement.
        boolean haveStartPosition = this.windowIndex != -1;
        if (haveStartPosition) {
            this.player.a(this.windowIndex, this.startPosition);
        }
        this.player.a(videoSource, !haveStartPosition, false);
        // readyRunnable keeps retrying until PlayerStateListener marks the player ready, and then
        // it sets both handles.
        this.handler.postDelayed(this.readyRunnable, 0);
        Log.d("chek_duration___aaa", "initializePlayer: ");
        Log.d("chek_duration___aaa", "initializePlayer: " + this.player.getDuration());

    }

    public static String formatTime(int millis, boolean padValuesBelow10) {
        // minutes counts every whole minute, so only minutes % 60 is printed, and seconds
        // subtracts all whole minutes. Example: 3725000 ms gives hours 1, minutes 62 and seconds
        // 5, printed with padding as "01:02:05". The flag pads only hours and minutes; seconds
        // below 10 always get a leading zero.
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        int seconds = (millis - (minutes * 60) * 1000) / 1000;
        StringBuilder msBuf = new StringBuilder();
        msBuf.append((padValuesBelow10 && hours < 10) ? "0" : "");
        msBuf.append(hours);
        msBuf.append(":");
        msBuf.append((padValuesBelow10 && minutes % 60 < 10) ? "0" : "");
        msBuf.append(minutes % 60);
        msBuf.append(":");
        if (seconds < 10) {
            msBuf.append("0");
        }
        msBuf.append(seconds);
        return msBuf.toString();
    }

    public String formatMinutesSeconds(long millis) {
        // Minutes are not wrapped at 60, so 3725000 ms gives "62:05".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    public void setPlaying(Boolean playing) {

        // Stopping passes false to player.a, shows the play icon and sets isPaused, which ends the
        // pauseRunnable loop. Starting happens only when isPlayerReady is set; otherwise a true
        // argument changes nothing.
        if (!playing) {
            this.player.a(false);
            this.playButton.setImageResource(R.drawable.ic_play);
            this.isPaused = true;
        } else if (this.isPlayerReady) {
            this.player.a(true);
            // The start branch clears the button background and leaves the icon to
            // playClickListener, which sets it before this call.
            this.playButton.setBackground(null);
            this.isPaused = false;
            this.handler.postDelayed(this.pauseRunnable, 0);
        }
    }

    // Reads the duration of the file and shows an error dialog when it cannot be played.
    public final void checkVideo(String path) {
        // Exceptions from setDataSource are logged and not rethrown, so the method goes on to ask
        // for the duration.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            Log.d("check__aaaa", "Videodetail: " + Uri.fromFile(new File(path)));
            retriever.setDataSource(this, Uri.fromFile(new File(path)));
        } catch (Exception ex) {
            Log.d("check__aaaa", "Videodetail_exxx: " + ex.getMessage());
        }
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // A missing duration, or the text "0", counts as unsupported. Otherwise the millisecond
        // value is stored and the method returns without a dialog.
        if (duration != null && !duration.equalsIgnoreCase("0")) {
            this.videoDuration = Long.parseLong(duration);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // The extractor walks every track and reads frame-rate from video tracks that declare
            // it. Read errors are ignored, and the extractor is released in the finally block.
            MediaExtractor extractor = new MediaExtractor();
            try {
                retriever.release();
                extractor.setDataSource(path);
                int trackCount = extractor.getTrackCount();
                for (int track = 0; track < trackCount; track++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(track);
                    if (trackFormat.getString("mime").startsWith("video/") && trackFormat.containsKey("frame-rate")) {
                        trackFormat.getInteger("frame-rate");
                    }
                }
            } catch (IOException ex) {
            } finally {
                extractor.release();
            }
            return;
        }
        try {
            retriever.release();
        } catch (IOException ex) {
        }
        // The dialog cannot be cancelled; its only button opens MainActivity and finishes this
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("Check Video is Not Supported").setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VideoEdit.this.startActivity(new Intent(VideoEdit.this, MainActivity.class));
                        VideoEdit.this.finish();
                    }
                });
        builder.create().show();
    }


    /**
     * Each handled message puts the playing marker at the player's M() value. While B() holds and
     * that value is before the right handle, updateRunnable is posted 50 ms later. Otherwise it
     * stops playback if B() still holds, unblocks the slice and hides the marker.
     */
    public class ProgressHandler extends Handler {
        public Runnable updateRunnable;
        /**
         * Keeps at most one message queued. scheduleUpdate sets it and handleMessage clears it, so
         * repeated calls in between send nothing extra.
         */
        public boolean isScheduled = false;

        ProgressHandler() {
            this.updateRunnable = new SeekBarUpdateRunnable(this, VideoEdit.this);
        }

        public void scheduleUpdate() {
            if (!this.isScheduled) {
                this.isScheduled = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            this.isScheduled = false;
            VideoEdit.this.sliceSeekBar.updatePlayingProgress((int) VideoEdit.this.player.M());
            // Example: with the right handle at 8000 ms, a position of 7990 posts another pass,
            // while 8010 ends the updates and stops playback.
            if (VideoEdit.this.player.B() && VideoEdit.this.player.M() < VideoEdit.this.sliceSeekBar.getRightProgress()) {
                postDelayed(this.updateRunnable, 50);
                return;
            }
            if (VideoEdit.this.player.B()) {
                VideoEdit.this.setPlaying(false);
                VideoEdit.this.playButton.setVisibility(View.VISIBLE);
            }
            VideoEdit.this.sliceSeekBar.setSliceBlocked(false);
            VideoEdit.this.sliceSeekBar.hidePlayingProgress();
        }
    }

    public void togglePlayback() {
        // The branch follows player.B(), the same test playClickListener used to pick the icon.
        // The stop branch also shows the button, hides the marker and lets the slice handles move
        // again.
        if (this.player.B()) {
            Log.e("extratsk", "ontouch if : ");
            ((b_2) this.player).a(this.player.M());
            setPlaying(false);
            this.playButton.setVisibility(View.VISIBLE);
            this.sliceSeekBar.hidePlayingProgress();
            this.sliceSeekBar.setSliceBlocked(false);

        } else {

            Log.e("extratsk", "ontouch else : ");

            long position;
            // Starting at or past the right handle restarts from the left handle; for example,
            // right 8000, position 8000 and left 2000 restart at 2000. Otherwise playback resumes
            // at the current position.
            if (this.player.M() >= this.sliceSeekBar.getRightProgress()) {
                Log.e("extratsk____", "ontouch else if : " + this.sliceSeekBar.getLeftProgress());
                this.sliceSeekBar.updatePlayingProgress(this.sliceSeekBar.getLeftProgress());
                position = this.sliceSeekBar.getLeftProgress();
            } else {
                Log.e("extratsk", "ontouch else else: ");

                Log.e("extratsk____", "ontouch else if : " + this.sliceSeekBar.getLeftProgress());

                this.sliceSeekBar.updatePlayingProgress((int) this.player.M());
                position = this.player.M();

            }
            ((b_2) this.player).a(position);
            setPlaying(true);
            // scheduleUpdate starts the marker updates that stop playback once the right handle is
            // reached.
            this.progressHandler.scheduleUpdate();
        }

        String path = this.videoPath;

        // After each toggle, the duration is read again from the file and applied as the slice bar
        // maximum. If setDataSource fails, extractMetadata returns null, the bar keeps its maximum
        // and checkVideo reports the file as not supported.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(path);
        } catch (Exception e) {

        }

        String videoDurations = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
        }
        if (videoDurations != null) {
            Log.d("duration__", "videoduration: " + videoDurations.trim());
            this.videoDuration = Long.parseLong(videoDurations.trim());
            Log.d("play_pasue_duratiom", "performVideoViewClick: " + this.videoDuration);
            this.sliceSeekBar.setMaxValue((int) this.videoDuration);
        }
        // checkVideo runs on every toggle as well, so the duration is read a second time and the
        // unsupported dialog can still appear here.
        checkVideo(this.videoPath);
    }

    public String getFileSize(String filePath) {
        // Picks the largest power of 1024 not above the size. For 1536000 bytes, log1024 is about
        // 2.05, so the index is 2; 1536000 / 1048576 ≈ 1.46, and the result is "1.5 MB". A missing
        // or empty file gives "0" with no unit.
        long fileSize = new File(filePath).length();
        String video_size;
        if (fileSize <= 0) {
            video_size = "0";
        } else {
            String[] units = {"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024.0d));
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
            video_size = decimalFormat.format(fileSize / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
        }
        Log.d("filesize___", "video_size: " + video_size);
        return video_size;
    }

    /**
     * The constructor calls showDialog(1), and onPreExecute shows a progress dialog that cannot be
     * cancelled. doInBackground builds and runs the command and feeds each error-stream line to
     * parseProgress. onPostExecute scans and previews the output, or shows a toast when outputPath
     * is null.
     */
    public class VideoCreateTask extends AsyncTask<Void, Void, Void> {
        public String sourcePath;

        public String outputExtension;

        public String outputPath;

        public VideoCreateTask() {
            VideoEdit.this.showDialog(1);
        }

        @SuppressLint({"WrongThread"})
        public Void doInBackground(Void... params) {
            // Each tick value maps to the reciprocal of itself, so "4" gives 0.25 and "10" gives
            // 0.1. Any other text leaves the speed at 1.0.
            VideoEdit.this.speedValue = VideoEdit.this.speedSeekBar.getProgress() + "";
            Log.d("temp_value__", "doInBackground: " + VideoEdit.this.speedValue);
            Log.d("ppwpwppw", "doInBackground: " + VideoEdit.this.speedValue);
            float speed = 1.0f;
            if (VideoEdit.this.speedValue.equalsIgnoreCase("2")) {
                speed = 0.5f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("3")) {
                speed = 0.3333f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("4")) {
                speed = 0.25f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("5")) {
                speed = 0.2f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("6")) {
                speed = 0.16666f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("7")) {
                speed = 0.143f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("8")) {
                speed = 0.125f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("9")) {
                speed = 0.1111111f;
            } else if (VideoEdit.this.speedValue.equalsIgnoreCase("10")) {
                speed = 0.1f;
            }
            Log.d("pathh__name___", "doInBackground: " + VideoEdit.this.sessionState.getPath());
            this.sourcePath = VideoEdit.this.sessionState.getPath();
            // outputPath holds the output folder and then the output file, so videoPath keeps
            // pointing at the source for the player.
            this.outputPath = Environment.getExternalStorageDirectory().toString() + File.separator
                    + VideoEdit.this.getResources().getString(R.string.folder) + File.separator
                    + VideoEdit.this.getResources().getString(R.string.temp_video);
            File file = new File(this.outputPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            this.outputPath = this.outputPath + File.separator + "s_video" + System.currentTimeMillis() + ".mp4";
            // Start and length are whole seconds taken from the millisecond handles. Start 2500
            // and end 9800 give "-ss 2" and "-t 7", because 9 − 2 = 7.
            String startSeconds = String.valueOf(VideoEdit.this.sessionState.getStartTime() / 1000);
            VideoSession s = VideoEdit.this.sessionState;
            String lengthSeconds = String.valueOf((s.endTime / 1000) - (s.getStartTime() / 1000));
            String[] command;
            if (!VideoEdit.this.audioEnabled) {
                // This command scales the video timestamps by 1/speed; setpts=1/0.5*PTS doubles
                // every frame time for half speed, and -an drops the audio.
                command = new String[]{y.a(VideoEdit.this), "-y", "-ss", startSeconds, "-t", lengthSeconds, "-i", this.sourcePath, "-c:v", "libx264", "-c:a", "aac", "-vf", "setpts=1/" + String.valueOf(speed) + "*PTS", "-vcodec", "mpeg4", "-crf", "25", "-an", "-preset", "ultrafast", this.outputPath};
            } else {
                // In this branch the audio is kept and slowed to the video's speed. One atempo
                // filter slows to half at most, so slower speeds chain them: 0.25 gives
                // atempo=0.5,atempo=0.5 and 0.2 gives atempo=0.5,atempo=0.5,atempo=0.8.
                String tempo = "";
                float rest = speed;
                for (; rest < 0.5f; rest *= 2) {
                    tempo += "atempo=0.5,";
                }
                // The video and audio filters share one -filter_complex string joined by ";";
                // speed 0.5 gives setpts=1/0.5*PTS;atempo=0.5. For 0.1 the loop doubles rest to
                // 0.2, 0.4 and then 0.8, adding three atempo=0.5 steps before atempo=0.8.
                command = new String[]{y.a(VideoEdit.this), "-y", "-ss", startSeconds, "-t", lengthSeconds, "-i", this.sourcePath, "-c:v", "libx264", "-c:a", "aac", "-filter_complex", "setpts=1/" + String.valueOf(speed) + "*PTS;" + tempo + "atempo=" + rest, "-vcodec", "mpeg4", "-crf", "25", "-preset", "ultrafast", this.outputPath};
            }
            System.gc();
            Process process = null;
            try {
                // The error stream is read line by line until it ends, and each line goes to
                // parseProgress. The outer loop repeats until y.a(process) returns true or reading
                // throws.
                process = Runtime.getRuntime().exec(command);
                while (!y.a(process)) {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                        while (true) {
                            String line = in.readLine();
                            if (line == null) {
                                break;
                            }
                            Log.d("pathh___", "doInBackground: " + VideoEdit.this.getFileSize(this.outputPath));
                            VideoEdit.this.parseProgress(line);
                            Log.d("line_null_check", "doInBackground: " + line);
                        }
                        Log.d("pathh___", "doInBackground_outside: " + VideoEdit.this.getFileSize(this.outputPath));
                    } catch (IOException e) {
                        break;
                    }
                }
                if (process != null) {
                    process.destroy();
                }
                // A failed encoding leaves no video to preview.
                if (process.exitValue() != 0) {
                    this.outputPath = null;
                }
            } catch (IOException e2) {
                this.outputPath = null;
            } catch (Throwable th) {
                this.outputPath = null;
            }
            return null;
        }

        public void onPreExecute() {
            VideoEdit.this.progressDialog = new ProgressDialog(VideoEdit.this);
            // The percentage in the message is formatted once here, from progressPercent's value
            // at that moment.
            VideoEdit.this.progressDialog.setMessage("Creating Video ... " + String.format("%.0f", VideoEdit.this.progressPercent) + "%");
            VideoEdit.this.progressDialog.setCancelable(false);
            VideoEdit.this.progressDialog.show();
        }

        public void onProgressUpdate(Void... unused) {
        }

        /**
         * This runs on the UI thread after ffmpeg exits. The file is then given to the media
         * scanner so other apps can see it; when ffmpeg failed, the user is told and no preview
         * opens.
         */
        public void onPostExecute(Void result) {
            // The dialog is dismissed before the outcome is checked, so it closes after both
            // success and failure.
            VideoEdit.this.progressDialog.dismiss();
            if (this.outputPath == null) {
                Toast.makeText(VideoEdit.this, R.string.write_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // The text after the last dot forms the MIME type given to the scanner; outputPath
            // always ends in ".mp4", so it is "video/mp4".
            this.outputExtension = this.outputPath.substring(this.outputPath.lastIndexOf(".") + 1);
            File dstFile = new File(this.outputPath);
            MediaScannerConnection.scanFile(VideoEdit.this, new String[]{dstFile.getAbsolutePath()}, new String[]{"video/" + this.outputExtension}, null);

            VideoEdit.this.exportState = 1;
            if (VideoEdit.this.previewFlag != 1) {
                Intent in = new Intent(VideoEdit.this, PreviewActivity.class);
                in.putExtra("filepath", this.outputPath);
                // Request code 123 tags the preview's result, and the interstitial is shown right
                // after the preview starts, if it has loaded.
                VideoEdit.this.startActivityForResult(in, 123);
                VideoEdit.this.showInterstitialAd();
            }
        }
    }


    /**
     * Reacts to the player's numbered states: 1 rebuilds the source, 2 only logs, 3 sets up the
     * slice bar and marks the player ready, and 4 resets the button and hands the left handle time
     * to the player.
     */
    public class PlayerStateListener extends a0.b_2 {
        private PlayerStateListener() {
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // In state 1, logged as idle, the same source is rebuilt from videoPath and handed to
            // the player again, with the saved window and position applied first.
            if (playbackState == 1) {
                Uri.fromFile(new File(VideoEdit.this.videoPath));
                o videoSource = new o(Uri.parse(Uri.decode(VideoEdit.this.videoPath)), VideoEdit.this.dataSourceFactory, new d.d.b.a.n0.e(), new s(), null, 1048576, null, null);
                boolean haveStartPosition = VideoEdit.this.windowIndex != -1;
                if (haveStartPosition) {
                    VideoEdit.this.player.a(VideoEdit.this.windowIndex, VideoEdit.this.startPosition);
                }
                VideoEdit.this.player.a(videoSource, !haveStartPosition, false);
                Log.d("alkakakakaaka", "onPlayerStateChanged_Idle: " + VideoEdit.this.player.getDuration());
            } else if (playbackState == 2) {
                Log.d("alkakakakaaka", "onPlayerStateChanged_buffer: " + VideoEdit.this.player.getDuration());
                Log.d("stageee", "onPlayerStateChanged_buffer: ");
            } else if (playbackState == 3) {
                VideoEdit.this.isReady = true;
                Log.d("alkakakakaaka", "onPlayerStateChanged___state_ready: ");
                VideoEdit.this.durationText = VideoEdit.formatTime((int) VideoEdit.this.player.getDuration(), true);
                // In state 3 the slice bar maximum follows the player's duration in milliseconds.
                // readyState 0 marks the first time this state is seen.
                VideoEdit.this.sliceSeekBar.setMaxValue((int) VideoEdit.this.player.getDuration());
                if (VideoEdit.this.readyState == 0) {
                    VideoEdit.this.sliceSeekBar.setRightProgress((int) VideoEdit.this.player.getDuration());
                    Log.e("extratsk", "if ready : " + VideoEdit.this.player.getDuration());
                    VideoEdit.this.readyState = 1;
                }
                if (VideoEdit.this.readyState == 1) {
                    Log.e("extratsk", "ekse ready : " + VideoEdit.this.savedRightProgress);
                    VideoEdit.this.sliceSeekBar.setRightProgress(VideoEdit.this.savedRightProgress);
                }
                ((b_2) VideoEdit.this.player).a(VideoEdit.this.player.M());
                // isPlayerReady is set last, which releases seekRunnable, readyRunnable and any
                // later setPlaying(true).
                VideoEdit.this.isPlayerReady = true;
            } else if (playbackState == 4) {
                // In state 4, playback gets false, the button shows the play icon again, and the
                // left handle time goes to the player, as seekRunnable does.
                VideoEdit.this.player.a(false);
                VideoEdit.this.playButton.setImageResource(R.drawable.ic_play);
                ((b_2) VideoEdit.this.player).a((long) VideoEdit.this.sliceSeekBar.getLeftProgress());
            }
        }
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // player.c() is the same call initializePlayer makes on an old player before replacing it.
        this.player.c();
        super.onDestroy();
    }




    public void onPause() {
        super.onPause();

            if (this.progressDialog != null && this.progressDialog.isShowing()) {
            }
            // Leaving the foreground stops playback and sets isPaused, which ends the
            // pauseRunnable loop.
            setPlaying(false);
            // The left handle is stored in sessionState, which
            // onRetainNonConfigurationInstance hands to the next instance.
            this.sessionState.setStartTime(this.sliceSeekBar.getLeftProgress());
    }

    public void onResume() {
        // A new interstitial is requested on each resume, and previewFlag is reset so the next
        // export may open the preview.
        loadInterstitialAd();
        previewFlag = 0;
        Log.e("onresume","enter : ");
        // If the player reports B() on resume, initializePlayer builds a new one from videoPath.
        if (player != null && this.player.B()) {
            Log.d("pwpwppwwpppqqq", "onresume: " + player.z());
            initializePlayer();
        }
        // seekRunnable returns the player and the marker to the left handle once the player is
        // ready.
        this.handler.postDelayed(this.seekRunnable, 0);

        super.onResume();


    }




    /**
     * The returned VideoSession comes back through getLastNonConfigurationInstance in the next
     * onCreate, carrying the path and the handle times.
     */
    public Object onRetainNonConfigurationInstance() {
        Log.i("VideoView", "In on retain");
        return this.sessionState;
    }

    /**
     * Each call replaces interstitialAd with a new instance that is not yet loaded, so
     * showInterstitialAd shows it only after this instance has finished loading.
     */
    public void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("Tag FB", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("Tag FB", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Tag FB", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

                Log.d("Tag FB", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }
    /**
     * Back only finishes this activity; no result is set for the caller.
     */
    public void onBackPressed() {

        finish();
    }

}

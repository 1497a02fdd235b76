/*
 * Plays one video file, named by the launching intent's "videourl" extra, with a custom seek bar,
 * elapsed and total time labels, a tap-to-toggle surface, and share and delete buttons. onCreate
 * binds the views and builds the data source factory. initPlayer then attaches a player to the
 * PlayerView and hands it a media source for videoPath, and initMetadata reads the duration to
 * size the seek bar and wires the touch and seek listeners. PlayerEventListener switches on an int
 * code from 1 to 4; code 3 sets isReady, which setPlaying(true) requires before it does anything.
 * While playing, progressUpdater keeps reposting itself on the handler and refreshing the bar
 * until stopped is set. onPause saves positions and clears the player's surface and sources, and
 * onResume rebuilds the player through initPlayer and passes the saved lastProgress back to it.
 */
package big.joker.slowmovideomaker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import b.b.k.l;

import big.joker.slowmovideomaker.R;

import com.google.android.exoplayer2.ui.PlayerView;

import d.d.b.a.h0;
import d.d.b.a.q0.k;
import d.d.b.a.q0.o;
import d.d.b.a.q0.q;
import d.d.b.a.q0.y;
import d.d.b.a.s0.c_2;
import d.d.b.a.u0.a0;
import d.d.b.a.u0.e;
import d.d.b.a.u0.j;
import d.d.b.a.u0.n;
import d.d.b.a.u0.p;
import d.d.b.a.u0.s;
import d.d.b.a.v0.b0;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Most state lives in public fields that the listeners, the progress loop and the lifecycle
 * callbacks all read and write, so changing one field's meaning affects several methods.
 */
public class VideoViewPerviewActivity extends l {
    /**
     * Position in seek-bar units, the same milliseconds as durationMs. It is written by
     * onProgressChanged on every bar change, including changes made by updateProgress, and by
     * onPause and the ending case. It is read back when the player reports state 3, in onResume
     * and in the seek listeners.
     */
    public int lastProgress = 1;
    public h0 player;
    /**
     * Set by the ending case and cleared by setPlaying(true); while set, updateProgress pins the
     * bar at 0.
     */
    public boolean playbackEnded = false;
    public c_2 trackSelector;

    public long resumePosition;
    /**
     * -1 would mean no resume position. onCreate sets it to 0 or to the saved bundle value, so the
     * first initPlayer always passes windowIndex and resumePosition to the player.
     */
    public int windowIndex;

    public y trackGroups;
    public e bandwidthMeter;
    public j.a_2 dataSourceFactory;

    public PlayerView playerView;
    public ImageView playIcon;
    /**
     * Becomes true only in state 3 and is never reset here, so playback can start only after the
     * player has reported that state once.
     */
    public boolean isReady = false;
    public ProgressBar progressBar;
    public ImageView shareButton;
    public SeekBar seekBar;
    public LinearLayout backButton;
    public ImageView deleteButton;
    public TextView startTimeText;
    public TextView endTimeText;
    /**
     * Ends the progressUpdater loop: the runnable reposts itself only while this is false.
     */
    public boolean stopped = false;
    public Handler handler;
    public long durationMs;
    public String videoPath = "";


    /**
     * 1 between onPause and onResume, 0 otherwise; the share button does nothing while it is 1.
     */
    public int pauseState = 0;

    public Toolbar toolbar;

    /**
     * Lets onResume rebuild the player only after an onPause, so the first resume does not call
     * initPlayer a second time.
     */
    public boolean wasPaused = false;


    /**
     * Registered on the player in initPlayer; every initPlayer call adds a new instance to the new
     * player.
     */
    public class PlayerEventListener extends d.d.b.a.a0.b_2 {

        @Override
        public void a(boolean playing, int playbackState) {
            // Codes 1 to 4 drive the spinner, readiness and end-of-video reset; any other code is
            // ignored.
            switch (playbackState) {
                case 1:
                    // Code 1 rebuilds the same media source as initPlayer and passes it in again,
                    // with the same resume-position rule.
                    o mediaSource = new o(Uri.parse(VideoViewPerviewActivity.this.videoPath), dataSourceFactory, new d.d.b.a.n0.e(), new s(), null, 1048576, null, null);

                    boolean haveResumePosition = VideoViewPerviewActivity.this.windowIndex != -1;
                    if (haveResumePosition) {
                        VideoViewPerviewActivity.this.player.a(VideoViewPerviewActivity.this.windowIndex, resumePosition);
                    }

                    VideoViewPerviewActivity.this.player.a(mediaSource, !haveResumePosition, false);
                    progressBar.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Each time code 3 arrives, the last bar position is passed back to the player
                    // before isReady is set.
                    VideoViewPerviewActivity.this.player.a((long) lastProgress);

                    isReady = true;
                    progressBar.setVisibility(View.GONE);
                    break;
                case 4:
                    // The ending code resets the whole UI: bar and label to zero, play icon shown,
                    // stopped set so the progress loop ends, and lastProgress back to 1.
                    progressBar.setVisibility(View.GONE);
                    stopped = true;
                    playbackEnded = true;
                    seekBar.setProgress(0);
                    startTimeText.setText("00:00");
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.drawable.playyy);
                    player.a(false);
                    lastProgress = 1;
                    VideoViewPerviewActivity.this.player.a((long) lastProgress);
                    break;
            }

        }

        @Override
        public void a(y tracks, d.d.b.a.s0.g manifest) {
            // Only a new tracks object is stored; the same instance reported again leaves
            // trackGroups untouched.
            if (tracks != trackGroups) {

                d.d.b.a.s0.e.a_2 mappedTrackInfo = trackSelector.b_4;
                trackGroups = tracks;
            }
        }
    }

    /**
     * The UI work is wrapped in runOnUiThread. The reposting with zero delay makes this a tight
     * loop on the handler's thread that runs until stopped becomes true.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                }
            });



            if (!stopped) {
                handler.postDelayed(progressUpdater, 0);
            }
        }
    };

    /**
     * Must run after bindViews and initPlayer, since it uses playerView, the seek bar, the labels
     * and the player.
     */
    public void initMetadata() {


        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // Only ACTION_UP toggles, passing the negation of player.B() to setPlaying.
                // Returning true for every action consumes the whole gesture, so each tap toggles
                // exactly once.
                if(m.getAction() == MotionEvent.ACTION_UP){


                    setPlaying(!player.B());

                }
                return true;
            }

        });



        // Errors from setDataSource are swallowed, so the duration read below still runs and may
        // yield null.
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        try {
            metadataRetriever.setDataSource(videoPath);
        } catch (Exception e) {
        }

        // Duration falls back to a prepared MediaPlayer when the retriever gives no value; if that
        // prepare fails, durationMs keeps its value.
        String durr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            metadataRetriever.release();
        } catch (IOException e) {
        }
        if (durr != null) {
            durationMs = Long.parseLong(durr.trim());
        } else {
            // If prepare throws an IOException, durationMs stays unchanged; the MediaPlayer is
            // released either way.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoPath);
                player.prepare();
                durationMs = player.getDuration();
            } catch (IOException e) {
            }
            player.release();
        }
        // The bar's maximum is the duration in milliseconds, so progress values and lastProgress
        // are milliseconds too.
        seekBar.setMax((int) durationMs);
        // Worked example: 3725000 ms gives 3725 s, 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05"; 75000 ms gives "01:15".
        long seconds = durationMs / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours > 0)
            endTimeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        else
            endTimeText.setText(String.format("%02d:%02d", minutes, seconds));


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This read uses a file Uri and the activity as context instead of the plain path
            // string; a failure is only logged.
            retriever.setDataSource(this, Uri.fromFile(new File(videoPath)));

        } catch (Exception e) {
            Log.println(Log.ASSERT, "media", e + "");
        }

        // This second read overwrites durationMs when the retriever gives a duration; the seek bar
        // was already set from the first read.
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
        }
        if (duration != null) {
            durationMs = Long.parseLong(duration);
        }


        MediaExtractor mediaExtractor = new MediaExtractor();
        // Default used when no video track declares a frame rate; if several do, the last one
        // scanned wins.
        int frameRate = 30;
        try {
            mediaExtractor.setDataSource(videoPath);

            int ntracks = mediaExtractor.getTrackCount();

            for (int index = 0; index < ntracks; ++index) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(index);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                // Only tracks whose MIME type starts with "video/" are checked for a frame rate.
                if (mime.startsWith("video/")) {

                    if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }

        } catch (IOException e) {

        } finally {
            mediaExtractor.release();
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {

                // Runs for both user drags and programmatic setProgress calls, so during playback
                // lastProgress follows the updater's position as well.
                lastProgress = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Touching the bar first pauses playback, which also sets stopped and ends the
                // progress loop.
                if (player != null) {
                    setPlaying(false);
                    player.a((long) lastProgress);
                    int progress = seekBar.getProgress();
                    try {
                        startTimeText.setText("" + formatTime(progress));
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the chosen position goes to the player and the start label shows it;
                // playback stays paused until the next tap.
                player.a((long) lastProgress);
                player.a((long) lastProgress);
                int progress = seekBar.getProgress();
                try {
                    startTimeText.setText("" + formatTime(progress));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The setup order matters: views first, then the data source factory, because initPlayer
     * builds its media source from it, then initPlayer, because initMetadata's listeners use the
     * player.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_perview);




        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(25);
        }

        TextView txt = (TextView) findViewById(R.id.txt_title);

        // Keeps the screen on while this activity is shown; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Intent intent = getIntent();
        String video = intent.getStringExtra("isfrommain");
        videoPath = intent.getStringExtra("videourl");


        bindViews();

        playIcon.setImageResource(R.drawable.playyy);

        seekBar.setProgress(20);
        seekBar.setPadding(20, 0, 10, 0);


        boolean startAutoPlay = true;
        // A saved bundle restores the window and position keys; without one, playback starts from
        // window 0 at position 0.
        if (savedInstanceState == null) {
            windowIndex = 0;
            resumePosition = 0;
        } else {
            startAutoPlay = savedInstanceState.getBoolean("play_when_ready");
            windowIndex = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
        }


        bandwidthMeter = new n();
        // Built before initPlayer, which reads dataSourceFactory and bandwidthMeter.
        dataSourceFactory = new p(this,  b0.a(this, "mediaPlayerSample"), (a0) bandwidthMeter);

        initPlayer();
        initMetadata();


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPlaying(false);
                // Sharing pauses first and then sends the file through a FileProvider content Uri,
                // so the receiving app gets temporary access instead of a raw path.
                if (pauseState != 1) {


                    String shareBody = getResources().getString(R.string.app_name);

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);

                    String filePath = videoPath;
                    Context context = getApplicationContext();
                    File fileWithinMyDir = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(context, "big.joker.slowmovideomaker.provider", fileWithinMyDir);


                    sharingIntent.setType("video/*");

                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(sharingIntent, "Share Audio"));


                }

            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlaying(false);

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener; only the positive button acts,
                        // and "No" just closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                deleteVideo(videoPath);
                                // After deleting, MyCreation is opened and this screen is
                                // finished, so the deleted video is not left on screen.
                                startActivity(new Intent(VideoViewPerviewActivity.this, MyCreation.class));
                                finish();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(VideoViewPerviewActivity.this, R.style.MyDialogTheme);
                builder.setMessage("Delete this video?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Called from onCreate and again from onResume after a pause. Each call replaces the
     * trackSelector and player fields and resets trackGroups.
     */
    public final void initPlayer() {
        playerView.setUseController(false);
        playerView.requestFocus();

        trackSelector = new c_2(new d.d.b.a.s0.a_2.a_3(bandwidthMeter));
        trackGroups = null;

        player = b.u.y.a(this, trackSelector);


        playerView.setPlayer(player);


        // The 1048576 argument and the new extractor and s objects are passed exactly as in the
        // code-1 case of the listener, so both sources are built the same way.
        o mediaSource = new o(Uri.parse(videoPath), dataSourceFactory, new d.d.b.a.n0.e(), new s(), null, 1048576, null, null);

        // register the player event listener
        PlayerEventListener listener = new PlayerEventListener();
        player.d();
        player.c.h.add(listener);
        // With windowIndex restored from onPause, this call passes the saved window and position
        // before the source is set; the second argument to a(...) is then false.
        boolean haveResumePosition = windowIndex != -1;
        if (haveResumePosition) {
            player.a(windowIndex, resumePosition);
        }

        player.a(mediaSource, !haveResumePosition, false);

    }

    @Override
    public void onPause() {
        // Marks the paused state first, so a share tap that arrives during the pause does nothing.
        pauseState = 1;

        if (player != null) {
            if (player != null) {
                // Position, window and play flag are read before anything below is cleared, since
                // the clearing steps drop the player's surface and sources.
                resumePosition = player.M();
                windowIndex = player.K();
                boolean playWhenReady = player.B();

                // release the player and the resources it holds
                d.d.b.a.k0.j focusHelper = player.n;
                if (focusHelper.a != null) {
                    focusHelper.a(true);
                }
                player.c.c();
                player.c();
                Surface surface = player.q;
                // The surface object itself is released only when player.r is true, but the field
                // is cleared in both cases.
                if (surface != null) {
                    if (player.r) {
                        surface.release();
                    }
                    player.q = null;
                }
                q source = player.A;
                if (source != null) {
                    ((k) source).a(player.m_2);
                    player.A = null;
                }
                ((n) player.l).a.a(player.m_2);
                player.B = Collections.emptyList();
            }
            // After the clearing steps, the position is read again into lastProgress as an int,
            // which the seek bar and onResume use.
            player.a(false);

            lastProgress = (int) player.M();
            Log.d("pepepepepvvvvv", "onPause: " + lastProgress);
            setPlaying(false);
            wasPaused = true;
        }
        super.onPause();
    }


    /**
     * Worked example: 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, "02:05". Hours are not
     * split out, so 3725000 ms shows as "62:05".
     */
    public static String formatTime(long timeInMillis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMillis),
                TimeUnit.MILLISECONDS.toSeconds(timeInMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
    }

    public void bindViews() {
        // The handler is created here, so it belongs to the thread running onCreate, the main
        // thread, and progressUpdater runs there.
        handler = new Handler();
        playerView = (PlayerView) findViewById(R.id.player_view);
        playIcon = (ImageView) findViewById(R.id.videoplayicon);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        shareButton = (ImageView) findViewById(R.id.share);
        deleteButton = (ImageView) findViewById(R.id.delete);
        backButton = (LinearLayout) findViewById(R.id.back);
        VideoView videoView = (VideoView) findViewById(R.id.vvScreen);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        startTimeText = (TextView) findViewById(R.id.tvStartVideo);
        endTimeText = (TextView) findViewById(R.id.tvEndVideo);

        ImageView playIcon = findViewById(R.id.play);
        ImageView deleteIcon = findViewById(R.id.delete);

    }





    /**
     * Called from progressUpdater on the UI thread. Setting the bar's progress also fires
     * onProgressChanged, which copies the position into lastProgress.
     */
    public void updateProgress() {

        if (playbackEnded) {
            seekBar.setProgress(0);
            return;
        }
        seekBar.setProgress((int) player.M());


        // The label is derived from the bar's own progress, so it matches the bar after the bar
        // clamps to its maximum.
        long seconds = seekBar.getProgress() / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        if (hours > 0)
            startTimeText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        else
            startTimeText.setText(String.format("%02d:%02d", minutes, seconds));


    }


    /**
     * The Boolean is unboxed by the !playing test, so passing null throws a NullPointerException.
     * Pausing always works; starting does nothing at all until isReady is true.
     */
    public void setPlaying(Boolean playing) {

        if (!playing) {
            player.a(false);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setBackgroundResource(R.drawable.ic_play);
            stopped = true;
        } else if (isReady) {
            player.a(true);
            // Starting posts progressUpdater once at once and again after 100 ms; playbackEnded is
            // cleared so updateProgress stops pinning the bar at 0.
            handler.post(progressUpdater);
            playIcon.setVisibility(View.GONE);
            stopped = false;
            playbackEnded = false;
            handler.postDelayed(progressUpdater, 100);
        }
    }

    public void deleteVideo(String str) {
        File file = new File(str);
        // For a missing file nothing is done and no toast appears. Otherwise the MediaStore row
        // whose _data column equals the path is also removed, and the toast shows whatever
        // delete() returned.
        if (file.exists()) {
            file.delete();
            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{str});
            Toast.makeText(this, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Undoes the flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        pauseState = 0;

        // Only a resume after onPause rebuilds the player. It stays paused, and the position saved
        // by onPause is passed back to it.
        if (player != null && wasPaused) {
            initPlayer();
            setPlaying(false);
            wasPaused = false;
            Log.d("pepeppepepepep", "onResume: " + lastProgress);
            player.a((long) lastProgress);
        }
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

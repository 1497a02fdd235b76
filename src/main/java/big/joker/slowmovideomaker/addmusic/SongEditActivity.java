/*
 * Runs the music picker and trimmer. onCreate queries the media store for audio file paths into
 * songList and shows them through SongAdapter. A selected path is read on a worker thread into an
 * AudioFile, whose frame levels WaveformView draws. The two MarkerViews report touches and key
 * moves back here: setPosition clamps startPosition and endPosition in pixels, and updateDisplay
 * pushes them to the waveform and the markers. onPlay converts those pixels to milliseconds
 * through the waveform, plays from the start and schedules stopPlayback for the range's length.
 * handlePause is the only place in this class that releases the player.
 */
package big.joker.slowmovideomaker.addmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.edit.ExportClickListener;
import app.media.edit.FileUtils;
import app.media.edit.SongEditBackListener;
import app.media.edit.SongItemClickListener;
import app.media.videos.edit.audio.AudioFile;
import app.model.MediaItem;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.addmusic.soundfile.MarkerView;
import big.joker.slowmovideomaker.addmusic.soundfile.WaveformView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's songs. A tapped song is shown as a waveform whose range, chosen with the start
 * and end markers, can be played and saved as the video's music.
 */
public class SongEditActivity extends Activity implements MarkerView.MarkerListener {
    public AudioFile soundFile;
    public Dialog progressDialog;
    /**
     * Bound to the main thread. The loader thread's results and the scheduled stop both run here,
     * so views and these fields are touched on that thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isPlaying, hasSelection;
    public String fileExtension, selectedSongPath;
    public WaveformView waveformView;
    public MarkerView startMarker, endMarker;
    public ImageButton playButton;
    public MediaPlayer player;
    /** Marker positions in waveform pixels. */
    public int startPosition, endPosition, touchStartPosition, selectedIndex = -1;
    public float touchStartX;
    public List<MediaItem> songList = new ArrayList<>();
    public MediaItem currentSong;
    /**
     * Scheduled by onPlay and removed by handlePause. When it runs, it stops playback at the end
     * marker's time.
     */
    public final Runnable stopPlayback = new Runnable() {
        public void run() {
            handlePause();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.start_marker);
        endMarker = findViewById(R.id.end_marker);
        startMarker.setListener(this);
        endMarker.setListener(this);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPlay();
            }
        });
        findViewById(R.id.save).setOnClickListener(new ExportClickListener(this));
        findViewById(R.id.back).setOnClickListener(new SongEditBackListener(this));
        // Only the DATA column, the file path, is requested, and rows with a null path are
        // skipped. A null cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.path = cursor.getString(0);
                if (item.path != null) {
                    songList.add(item);
                }
            }
            cursor.close();
        }
        RecyclerView list = findViewById(R.id.song_list);
        list.setLayoutManager(new LinearLayoutManager(1, false));
        list.setAdapter(new SongAdapter(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops and releases the player, so audio does not keep playing behind
        // other screens.
        if (isPlaying) {
            handlePause();
        }
    }

    public static void setSelectedIndex(SongEditActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static void setCurrentSong(SongEditActivity activity, MediaItem song) {
        activity.currentSong = song;
    }

    public static MediaItem getCurrentSong(SongEditActivity activity) {
        return activity.currentSong;
    }

    /**
     * Drops the shown song, then reads selectedSongPath off the UI thread and shows it with the
     * whole song chosen. Until it loads, there is nothing to play or save.
     */
    public static void onSongChanged(final SongEditActivity activity) {
        // Playback of the previous song is stopped first. Passing null to onSongLoaded then clears
        // the waveform and disables play and save at once. It is given the current path so that
        // its stale check passes.
        if (activity.isPlaying) {
            activity.handlePause();
        }
        activity.onSongLoaded(null, activity.selectedSongPath);
        // The path is captured now. If another song is tapped before this read ends, onSongLoaded
        // sees the mismatch and drops this result.
        final String path = activity.selectedSongPath;
        new Thread(new Runnable() {
            public void run() {
                try {
                    final AudioFile file = AudioFile.create(path, null);
                    // Results are posted back to the main thread because they update views.
                    activity.handler.post(new Runnable() {
                        public void run() {
                            activity.onSongLoaded(file, path);
                        }
                    });
                } catch (final Exception e) {
                    // Any read failure, including a file AudioFile refuses as not MP3, is shown in
                    // a dialog. The cleared state stays, so play and save remain disabled.
                    activity.handler.post(new Runnable() {
                        public void run() {
                            activity.showErrorMessage(e, R.string.song_read_error);
                        }
                    });
                }
            }
        }).start();
    }

    /** Shows file, or no song when file is null. */
    public void onSongLoaded(AudioFile file, String path) {
        // A song tapped later may have replaced this one while it was read.
        if (!path.equals(selectedSongPath)) {
            return;
        }
        soundFile = file;
        // AudioFile reads only MP3, so that is what gets written.
        fileExtension = ".mp3";
        waveformView.setSoundFile(file);
        // The whole song starts selected: from pixel 0 to maxPos, which is the view's width, or 0
        // when file is null.
        startPosition = 0;
        endPosition = waveformView.maxPos();
        updateDisplay();
        // Play and save are usable only once a song has loaded.
        playButton.setEnabled(file != null);
        findViewById(R.id.save).setEnabled(file != null);
    }

    public void updateDisplay() {
        waveformView.setParameters(startPosition, endPosition);
        startMarker.setTranslationX(startPosition);
        // The end marker's right edge sits at endPosition, so at the song's end the marker stays
        // inside the view.
        endMarker.setTranslationX(endPosition - endMarker.getWidth());
    }

    /** Plays the chosen range from the start marker; playing stops at the end marker. */
    public void onPlay() {
        // The play button also pauses: a tap while playing stops and releases the player.
        if (isPlaying) {
            handlePause();
            return;
        }
        // Example: on a 1000-px view of 2000 frames, at 1152 samples a frame and 44100 Hz, pixel
        // 100 is 200 frames, or 5.224 s, which gives 5224 ms.
        int startMs = (int) (waveformView.pixelsToSeconds(startPosition) * 1000);
        try {
            // A new player is made for each play. It is released in handlePause, which the catch
            // below also calls if any step throws.
            player = new MediaPlayer();
            player.setDataSource(selectedSongPath);
            player.prepare();
            player.seekTo(startMs);
            player.start();
        } catch (Exception e) {
            // handlePause releases a partly set-up player and resets the button icon.
            handlePause();
            Toast.makeText(this, R.string.song_play_error, Toast.LENGTH_SHORT).show();
            return;
        }
        isPlaying = true;
        playButton.setImageResource(R.drawable.ic_pause);
        // The delay is the range's length in ms, because the player is never told where to stop.
        // In the example, an end at pixel 200 is 10448 ms, giving a delay of 10448 − 5224 = 5224
        // ms.
        handler.postDelayed(stopPlayback, (int) (waveformView.pixelsToSeconds(endPosition) * 1000) - startMs);
    }

    public void handlePause() {
        // The pending stop is removed first, so a stop left from an earlier play cannot cut off a
        // later one.
        handler.removeCallbacks(stopPlayback);
        if (player != null) {
            player.release();
            player = null;
        }
        isPlaying = false;
        playButton.setImageResource(R.drawable.ic_play);
    }

    public static void onAudioSaved(SongEditActivity activity, CharSequence title, String path, File file, int duration) {
        // Stores the saved path in the shared FileUtils.currentPath, then returns RESULT_OK and
        // closes this screen.
        FileUtils.currentPath = path;
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void handleSaveError(SongEditActivity activity, String name, CharSequence message, Exception e) {
        activity.showMessage(message, e);
    }

    public void showErrorMessage(Exception e, int messageId) {
        showMessage(getText(messageId), e);
    }

    public void showMessage(CharSequence message, Exception e) {
        // When the exception has a message, it is added on a new line after the given message.
        new AlertDialog.Builder(this).setMessage(e == null || e.getMessage() == null ? message : message + "\n" + e.getMessage())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Moves a marker to pixel pos, kept within the song and with start before end. */
    public void setPosition(MarkerView marker, int pos) {
        // The start marker is kept in [0, endPosition] and the end marker in [startPosition,
        // maxPos], so start never passes end. Example: with the end at 300, dragging the start to
        // 350 leaves it at 300.
        if (marker == startMarker) {
            startPosition = Math.max(0, Math.min(pos, endPosition));
        } else {
            endPosition = Math.max(startPosition, Math.min(pos, waveformView.maxPos()));
        }
        updateDisplay();
    }

    public int getPosition(MarkerView marker) {
        return marker == startMarker ? startPosition : endPosition;
    }

    @Override
    public void moveLeft(MarkerView marker, int pixels) {
        setPosition(marker, getPosition(marker) - pixels);
    }

    @Override
    public void moveRight(MarkerView marker, int pixels) {
        setPosition(marker, getPosition(marker) + pixels);
    }

    @Override
    public void onPress(MarkerView marker, float x) {
        // A drag is measured from the press, not from the last move, so each move sets the press
        // position plus the total finger offset.
        touchStartX = x;
        touchStartPosition = getPosition(marker);
    }

    @Override
    public void onDrag(MarkerView marker, float x) {
        // Example: pressed at x 40 with the marker at 120, a move to x 65 asks for 145, which
        // setPosition then clamps.
        setPosition(marker, touchStartPosition + (int) (x - touchStartX));
    }

    /**
     * These callbacks do nothing. Positions change only through moveLeft, moveRight and onDrag.
     */
    @Override
    public void onRelease(MarkerView marker) {
    }

    @Override
    public void onFocus(MarkerView marker) {
    }

    @Override
    public void onKeyReleased() {
    }

    @Override
    public void onSelected(MarkerView marker) {
    }

    @Override
    public void redraw() {
    }

    /** A row per song; the tapped row is marked. */
    public static class SongAdapter extends RecyclerView.Adapter {
        public final SongEditActivity activity;
        /**
         * Rows to highlight, keyed by adapter position. A missing key reads as false.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        public int selectedPosition = -1;

        public SongAdapter(SongEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Rows look
            // their views up by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String path = activity.songList.get(position).getPath();
            TextView name = holder.itemView.findViewById(R.id.song_name);
            // Shows only the file name after the last slash. A path with no slash is shown whole,
            // since lastIndexOf gives -1 and substring starts at 0.
            name.setText(path.substring(path.lastIndexOf('/') + 1));
            // ARGB with alpha 0x40, about a quarter opaque. Setting 0 clears the color, which
            // recycled rows need so they lose an old highlight.
            name.setBackgroundColor(selectedItems.get(position) ? 0x40FF9800 : 0);
            // A new listener is set on every bind, so a recycled row reports its current position.
            holder.itemView.setOnClickListener(new SongItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return activity.songList.size();
        }
    }
}

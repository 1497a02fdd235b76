/*
 * Draws an AudioFile's per-frame gains as bars, one per pixel column, and converts between pixels
 * and time. setSoundFile finds the loudest frame gain as the reference height, and setParameters
 * sets the highlighted pixel range. The conversions map the view's current width onto the whole
 * song, so their results change with that width.
 */
package big.joker.slowmovideomaker.addmusic.soundfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.media.videos.edit.audio.AudioFile;

/**
 * Draws a song's frame levels fitted to the view's width, with the chosen range [start, end] of
 * pixels highlighted.
 */
public class WaveformView extends View {
    public AudioFile soundFile;
    public int start, end, maxGain;
    public Paint paint = new Paint(), selectedPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        selectedPaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setSoundFile(AudioFile soundFile) {
        this.soundFile = soundFile;
        // maxGain stays 0 for a null file or one with no frames.
        maxGain = 0;
        for (int i = 0; soundFile != null && i < soundFile.getNumFrames(); i++) {
            maxGain = Math.max(maxGain, soundFile.getFrameGains()[i]);
        }
        invalidate();
    }

    public void setParameters(int start, int end) {
        // Redraws only when the range actually changed.
        if (start != this.start || end != this.end) {
            this.start = start;
            this.end = end;
            invalidate();
        }
    }

    /** The last pixel, the end of the song. */
    public int maxPos() {
        return soundFile == null ? 0 : getWidth();
    }

    public double pixelsToSeconds(int pixels) {
        // Example: 2000 frames on a 1000-px view, 1152 samples a frame at 44100 Hz: one pixel is 2
        // frames, about 0.0522 s.
        return soundFile == null ? 0 : pixels * (double) soundFile.getNumFrames() / getWidth() * soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        // Adding 0.5 before the cast rounds to the nearest frame.
        return soundFile == null ? 0 : (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (soundFile == null) {
            return;
        }
        int mid = getHeight() / 2;
        int width = getWidth();
        for (int x = 0; x < width; x++) {
            // Gains are logarithmic (1.5 dB a step): show the 60 steps under the loudest frame.
            int h = Math.max(0, soundFile.getFrameGains()[(int) ((long) x * soundFile.getNumFrames() / width)] - maxGain + 60) * mid / 60;
            // Columns in [start, end) use the highlight paint.
            canvas.drawLine(x, mid - h, x, mid + h + 1, x >= start && x < end ? selectedPaint : paint);
        }
    }
}

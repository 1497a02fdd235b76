package big.joker.slowmovideomaker.addmusic.soundfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.media.videos.edit.audio.AudioFile;

/**
 * Draws a song's frame levels, one pixel column per frame, with the chosen range [start, end]
 * highlighted.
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
        maxGain = 0;
        for (int i = 0; i < soundFile.getNumFrames(); i++) {
            maxGain = Math.max(maxGain, soundFile.getFrameGains()[i]);
        }
        invalidate();
    }

    public void setParameters(int start, int end) {
        if (start != this.start || end != this.end) {
            this.start = start;
            this.end = end;
            invalidate();
        }
    }

    /** The last pixel, the end of the song. */
    public int maxPos() {
        return soundFile == null ? 0 : soundFile.getNumFrames();
    }

    public double pixelsToSeconds(int pixels) {
        return soundFile == null ? 0 : pixels * (double) soundFile.getSamplesPerFrame() / soundFile.getSampleRate();
    }

    public int secondsToFrames(double seconds) {
        return soundFile == null ? 0 : (int) (seconds * soundFile.getSampleRate() / soundFile.getSamplesPerFrame() + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (soundFile == null) {
            return;
        }
        int mid = getHeight() / 2;
        int n = Math.min(soundFile.getNumFrames(), getWidth());
        for (int x = 0; x < n; x++) {
            // Gains are logarithmic (1.5 dB a step): show the 60 steps under the loudest frame.
            int h = Math.max(0, soundFile.getFrameGains()[x] - maxGain + 60) * mid / 60;
            canvas.drawLine(x, mid - h, x, mid + h + 1, x >= start && x < end ? selectedPaint : paint);
        }
    }
}

/*
 * Keeps a slice [leftProgress, rightProgress] within [0, maxValue] and draws it as a track with
 * two handles and an optional red playing marker. The user drags whichever handle is nearest.
 * Every change goes through setProgress, which clamps both ends, calls the listener and redraws.
 * toX and toValue convert between values and pixel x along the track. While maxValue is 0,
 * clamping is skipped and touches are ignored, so setMaxValue should come before the progress is
 * set.
 */
package big.joker.slowmovideomaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over [0, max] ms with a left and a right handle and a playing-position marker.
 * Handles are centred on their value; the track runs from half a handle width to width minus that.
 */
public class VideoSliceSeekBar extends View {
    public int maxValue = 0;
    public int leftProgress = 0;
    public int rightProgress = 0;
    public int playingProgress = 0;
    public boolean playingVisible = false;
    /**
     * While true, touches are ignored and the slice changes only through calls.
     */
    public boolean sliceBlocked = false;
    // 0 none, 1 left, 2 right
    public int dragged = 0;
    public int thumbWidth;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp converted to pixels with the screen density.
        thumbWidth = (int) (16 * getResources().getDisplayMetrics().density);
    }

    public interface SeekBarChangeListener {
        void seekBarValueChanged(int leftThumb, int rightThumb);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int max) {
        maxValue = max;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setLeftProgress(int value) {
        setProgress(value, rightProgress);
    }

    public void setRightProgress(int value) {
        setProgress(leftProgress, value);
    }

    public void updatePlayingProgress(int value) {
        playingProgress = value;
        playingVisible = true;
        invalidate();
    }

    public void hidePlayingProgress() {
        playingVisible = false;
        invalidate();
    }

    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    /**
     * Each end is clamped on its own. Keeping left ≤ right is left to callers, and onTouchEvent
     * does that itself.
     */
    public void setProgress(int left, int right) {
        leftProgress = clamp(left);
        rightProgress = clamp(right);
        if (listener != null) {
            // The listener is called on every set, even when the values did not change.
            listener.seekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    public int clamp(int value) {
        // With no maximum set (0 or less), values pass through unclamped.
        return maxValue > 0 ? Math.max(0, Math.min(value, maxValue)) : value;
    }

    public float toX(int value) {
        int half = thumbWidth / 2;
        // Example: width 216 px, handle 16 px, max 10000 ms: value 5000 maps to 8 + 5000 · 200 /
        // 10000 = 108.
        return maxValue > 0 ? half + (float) value * (getWidth() - thumbWidth) / maxValue : half;
    }

    public int toValue(float x) {
        int track = getWidth() - thumbWidth;
        // Inverse of toX, rounded and clamped. In that example x 108 gives 100 · 10000 / 200 =
        // 5000. A view no wider than a handle gives 0.
        return track > 0 ? clamp(Math.round((x - thumbWidth / 2) * maxValue / track)) : 0;
    }

    public void onDraw(Canvas canvas) {
        int h = getHeight();
        float left = toX(leftProgress);
        float right = toX(rightProgress);
        float half = thumbWidth / 2f;
        paint.setColor(Color.LTGRAY);
        // Drawn in layers, each covering the last: the full track, then the selected part between
        // the handles, then the handles.
        canvas.drawRect(half, h / 3f, getWidth() - half, h * 2 / 3f, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawRect(left, h / 3f, right, h * 2 / 3f, paint);
        paint.setColor(Color.WHITE);
        // Each handle is a full-height white bar, thumbWidth wide and centred on its x.
        canvas.drawRect(left - half, 0, left + half, h, paint);
        canvas.drawRect(right - half, 0, right + half, h, paint);
        if (playingVisible) {
            float x = toX(playingProgress);
            paint.setColor(Color.RED);
            // The playing marker is a 4-px red bar centred on the position.
            canvas.drawRect(x - 2, 0, x + 2, h, paint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views.
        if (sliceBlocked || maxValue <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - toX(leftProgress));
                float toRight = Math.abs(x - toX(rightProgress));
                // On a tie (handles together) the side of the touch decides.
                dragged = toLeft < toRight || (toLeft == toRight && x < toX(leftProgress)) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = toValue(x);
                if (dragged == 1) {
                    // The left handle stops at the right one and the right at the left one, so a
                    // drag never inverts the slice.
                    setProgress(Math.min(value, rightProgress), rightProgress);
                } else if (dragged == 2) {
                    setProgress(leftProgress, Math.max(value, leftProgress));
                }
                return true;
            default:
                // Up, cancel and any other action end the drag. Later moves change nothing until a
                // new down.
                dragged = 0;
                return true;
        }
    }
}

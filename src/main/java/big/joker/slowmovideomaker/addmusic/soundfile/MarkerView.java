/*
 * Focusable image used as a marker that passes its drawing, focus, D-pad and touch events to one
 * MarkerListener, which does all the moving. D-pad left and right report a step that grows while
 * the key repeats; keyRepeatCount counts key-down events since the last key-up.
 */
package big.joker.slowmovideomaker.addmusic.soundfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
    public MarkerListener listener = null;
    /**
     * Counts key-down events since the last key-up; onKeyUp resets it to 0.
     */
    public int keyRepeatCount = 0;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The listener is told after every draw of the image.
        if (listener != null) {
            listener.redraw();
        }
    }

    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing focus reaches the listener as nothing.
        if (gainFocus && listener != null) {
            listener.onFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeatCount++;
        // Step grows with the square root of how long the key has been held
        int keyRepeatDistance = (int) Math.sqrt(1 + keyRepeatCount / 2);

        if (listener != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    listener.moveLeft(this, keyRepeatDistance);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    listener.moveRight(this, keyRepeatDistance);
                    return true;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    listener.onSelected(this);
                    return true;
                }
            }
        }
        // Other keys, or any key when no listener is set, go to ImageView, though the count still
        // grows.
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyRepeatCount = 0;
        if (listener != null) {
            listener.onKeyReleased();
        }
        return super.onKeyUp(keyCode, event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps MOVE and UP events coming after DOWN; getRawX is
        // in screen coordinates, not relative to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.requestFocus();
                listener.onPress(this, event.getRawX());
                break;
            }
            case MotionEvent.ACTION_MOVE:
                listener.onDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onRelease(this);
                break;
        }
        return true;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    public interface MarkerListener {
        void moveLeft(MarkerView marker, int pixels);

        void moveRight(MarkerView marker, int pixels);

        void onDrag(MarkerView marker, float x);

        void onFocus(MarkerView marker);

        void onKeyReleased();

        void onPress(MarkerView marker, float x);

        void onRelease(MarkerView marker);

        void onSelected(MarkerView marker);

        void redraw();
    }
}

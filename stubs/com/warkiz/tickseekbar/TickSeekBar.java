// Stand-in for the tick seek bar library: a SeekBar with whole-number steps.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import d.e.a.c_2;

public class TickSeekBar extends SeekBar {
    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Truncates to int; the library keeps float min, max and progress.
     */
    public void setMax(float max) {
        setMax((int) max);
    }

    public void setMin(float min) {
        setMin((int) min);
    }

    // The SeekBar draws a tick at each whole value between min and max.
    public void setTickCount(int count) {
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setTickMarksDrawable(Drawable d) {
        setTickMark(d);
    }

    public void setOnSeekChangeListener(c_2 listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar s) {
            }

            public void onStopTrackingTouch(SeekBar s) {
                listener.a(TickSeekBar.this);
            }
        });
    }
}

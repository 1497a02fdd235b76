// Stand-in for the video player library's view: no video output, no controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.d.b.a.a0;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseController(boolean use) {
    }

    /**
     * Ignores the player; the real view shows its video.
     */
    public void setPlayer(a0 player) {
    }
}

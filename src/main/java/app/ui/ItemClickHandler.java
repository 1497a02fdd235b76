/*
 * Per-row click handler created by VideoAdapter that keeps the row's video path and, on click,
 * asks the MyCreation screen to play that path.
 */
package app.ui;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
    public final VideoAdapter.ItemClickListener listener;
    public final String videoPath;

    public ItemClickHandler(VideoAdapter.ItemClickListener listener, String path) {
        this.listener = listener;
        this.videoPath = path;
    }

    /**
     * The listener must be a CreationClickListener, or the cast throws ClassCastException when the
     * row is clicked.
     */
    @Override
    public void onClick(View it) {
        ((CreationClickListener) this.listener).creation.playVideo(this.videoPath);
    }
}

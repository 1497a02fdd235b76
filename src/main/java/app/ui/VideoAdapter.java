/*
 * RecyclerView adapter that lists video file paths. Each row is inflated from item_video_list and
 * shows a thumbnail for its path plus a play icon. Clicking a row passes its path to the shared
 * ItemClickListener through ItemClickHandler. The list passed in is kept as is rather than copied,
 * so the adapter must be notified when it changes.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import big.joker.slowmovideomaker.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Both getItemCount and onBindViewHolder read this list, and a row's position indexes it
     * directly.
     */
    public ArrayList<String> items;
    public ItemClickListener mClickListener;
    public Context context;

    public VideoAdapter(Context applicationContext, ArrayList<String> files, ItemClickListener clickListener) {
        this.context = applicationContext;
        this.items = files;
        this.mClickListener = clickListener;
    }

    /**
     * The row is inflated with the parent so its layout params apply, and attachToRoot is false
     * because RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        Log.d("akkskaa", "onBindViewHolder: "+position);
        String mediaFile = this.items.get(position);

        // The play icon is reset to hidden on every bind because holders are recycled. It becomes
        // visible only if the thumbnail chain below throws nothing; if it throws, the exception is
        // swallowed and the row keeps no icon.
        videoHolder.playButton.setVisibility(View.INVISIBLE);
        try {
            Log.println(Log.ASSERT,"str","" + mediaFile);
            d.b.a.c_2.c(context).a(mediaFile).a(videoHolder.thumbnail);
            videoHolder.playButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        // A new handler is set on each bind so a recycled row always plays the path it currently
        // shows.
        videoHolder.itemView.setOnClickListener(new ItemClickHandler(this.mClickListener, mediaFile));
    }
        @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up its two image views once, when the holder is created, so binding never repeats
     * findViewById.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton;
        public ImageView thumbnail;
        
        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_item2);
            this.playButton = (ImageView) view.findViewById(R.id.img_play2);
        }
    }

    /**
     * Declares no methods, and ItemClickHandler requires the implementation it receives to be a
     * CreationClickListener.
     */
    public interface ItemClickListener {
    }
}

// Stand-in for the recycler list: a vertical LinearLayout holding one bound row per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public Adapter adapter;
    public LayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.a_5.view = this;
        bindRows();
    }

    /** Creates and binds a row per item, replacing the old rows. */
    public void bindRows() {
        removeAllViews();
        for (int n = 0; adapter != null && n < adapter.getItemCount(); n++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, n);
            addView(holder.itemView);
        }
    }

    /** A short description for error messages. */
    public String l() {
        return " " + this + ", adapter:" + adapter + ", layout:" + layout + ", context:" + getContext();
    }

    public abstract static class Adapter {
        public final Observable a_5 = new Observable();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    /** The adapter's change notifier: a() re-binds all rows. */
    public static class Observable {
        public RecyclerView view;

        public void a() {
            if (view != null) {
                view.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}

// Stand-in for AndroidX's RecyclerView: a GridView that shows the adapter's bound rows, as many a row
// as the layout manager's span (one for a LinearLayoutManager), and scrolls them.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {
    public Adapter adapter;
    public LayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        setNumColumns(layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).spanCount : 1);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter.a_5);
    }

    /** A short description for error messages. */
    public String l() {
        return " " + this + ", adapter:" + adapter + ", layout:" + layout + ", context:" + getContext();
    }

    public abstract static class Adapter {
        public final Observable a_5 = new Observable(this);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    /** The adapter as the GridView reads it: a row is created once, then re-bound; a() re-binds all rows. */
    public static class Observable extends BaseAdapter {
        public final Adapter adapter;

        public Observable(Adapter adapter) {
            this.adapter = adapter;
        }

        public void a() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // View type is always 0 and any recycled row is reused; the real RecyclerView keeps
            // holders apart by getItemViewType.
            ViewHolder holder = row == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) row.getTag();
            holder.itemView.setTag(holder);
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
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

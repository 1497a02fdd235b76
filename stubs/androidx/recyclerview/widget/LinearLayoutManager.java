// Stand-in for AndroidX's LinearLayoutManager: a RecyclerView with it shows one row per item, top-down.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(int orientation, boolean reverse) {
    }

    public void a(boolean reverse) {
    }

    public void b(boolean fromEnd) {
    }
}

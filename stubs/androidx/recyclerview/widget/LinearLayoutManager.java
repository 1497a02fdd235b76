// Stand-in for the linear layout manager: the rows always stack top-down, so the settings are kept only.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public final int orientation;
    public boolean reverse;
    public boolean fromEnd;

    public LinearLayoutManager(int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }

    public void a(boolean reverse) {
        this.reverse = reverse;
    }

    public void b(boolean fromEnd) {
        this.fromEnd = fromEnd;
    }
}

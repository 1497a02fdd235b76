// Stand-in for the ad library's native ad implementation: its engine and icon image.
package d.d.b.b.f.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import d.d.b.b.a.n.j;

public abstract class d3 extends j {
    public b_2 a;
    public a_2 c;

    public interface b_2 {
        void destroy() throws RemoteException;
    }

    public static class a_2 {
        public Drawable b_4;
    }
}

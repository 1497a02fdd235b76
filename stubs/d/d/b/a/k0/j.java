// Stand-in for the video player library's audio focus helper: this player takes no audio focus.
package d.d.b.a.k0;

public class j {
    public Object a;

    public void a(boolean release) {
    }
}

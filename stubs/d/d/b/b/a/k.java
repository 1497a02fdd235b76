// Stand-in for the ad library's video controller: the ad never has video.
package d.d.b.b.a;

public class k {
    public boolean a() { return false; }
    public void a(a_2 callbacks) {}

    public interface a_2 {
        void a();
    }
}

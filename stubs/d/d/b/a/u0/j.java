// Stand-in for the video player library's data source (only its factory type).
package d.d.b.a.u0;

public interface j {
    interface a_2 {
    }
}

// Stand-in for the video player library's bandwidth meter.
package d.d.b.a.u0;

public interface e {
}

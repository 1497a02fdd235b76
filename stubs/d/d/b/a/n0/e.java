// Stand-in for the video player library's default extractors factory.
package d.d.b.a.n0;

public class e {
}

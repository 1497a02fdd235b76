// Stand-in for the video player library's default load error policy.
package d.d.b.a.u0;

public class s {
}

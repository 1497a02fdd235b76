// Stand-in for the ad library's banner size.
package d.d.b.b.a;

public class e {
    public static final e g = new e();
}

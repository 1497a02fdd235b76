// Stand-in for the ad library's internal value type.
package d.d.b.b.f.a;

public class wm1 {}

// Stand-in for the ad library's mediation adapter creator.
package d.d.b.b.f.a;

public class g9 {}

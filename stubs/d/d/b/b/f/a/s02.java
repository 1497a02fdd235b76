// Stand-in for the ad library's wrapper of an ad listener.
package d.d.b.b.f.a;

import d.d.b.b.a.b_2;

public class s02 {
    public s02(b_2 listener) {}
}

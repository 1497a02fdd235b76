// Stand-in for the ad library's wrapper of a native ad loaded listener.
package d.d.b.b.f.a;

import d.d.b.b.a.n.j;

public class m3 {
    public m3(j.b_2 listener) {}
}

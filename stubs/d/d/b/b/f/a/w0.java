// Stand-in for the ad library's native ad options wrapper.
package d.d.b.b.f.a;

import d.d.b.b.a.n.c_2;

public class w0 {
    public w0(c_2 options) {}
}

// Stand-in for the ad library's native ad options and their builder.
package d.d.b.b.a.n;

import d.d.b.b.a.l;

public class c_2 {
    public static class a_2 {
        public void a(l videoOptions) {}
        public c_2 a() { return new c_2(); }
    }
}

// Stand-in for the video player library's adaptive track selection (only its factory).
package d.d.b.a.s0;

import d.d.b.a.u0.e;

public class a_2 {
    public static class a_3 {
        public a_3(e bandwidthMeter) {
        }
    }
}

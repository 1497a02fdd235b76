// Stand-in for the ffmpeg library's "ffmpeg not supported" exception.
package d.c.a.a.m;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}

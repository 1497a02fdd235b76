// Stand-in for the ffmpeg library's "a command is already running" exception.
package d.c.a.a.m;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}

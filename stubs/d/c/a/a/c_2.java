// Stand-in for the ffmpeg library's execute handler: onStart(), a() finish, a(s) failure, b(s) output line, c(s) success.
package d.c.a.a;

public abstract class c_2 {
    public void onStart() {
    }

    public void a() {
    }

    public void a(String output) {
    }

    public void b(String line) {
    }

    public void c(String output) {
    }
}

// Stand-in for the ffmpeg library's load handler base class: every callback does nothing.
package d.c.a.a;

public abstract class i implements g {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}

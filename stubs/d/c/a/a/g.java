// Stand-in for the ffmpeg library's load handler type: a() finish, b() failure, c() success.
package d.c.a.a;

public interface g {
    void a();

    void b();

    void c();
}

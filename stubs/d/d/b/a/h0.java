// Stand-in for the video player library's player: reads the file's duration and runs a clock; no decoding, no output.
package d.d.b.a;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import d.d.b.a.k0.j;
import d.d.b.a.q0.o;
import d.d.b.a.q0.q;
import d.d.b.a.s0.c_2;
import d.d.b.a.u0.e;
import d.d.b.a.u0.n;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class h0 extends b_2 implements k {
    public final h0 c = this; // the inner player is this one
    public final CopyOnWriteArraySet<a0.b_2> h = new CopyOnWriteArraySet<>();
    public j n = new j();
    public Surface q;
    public boolean r;
    public q A;
    public Object m_2;
    public e l = new n();
    public List<Object> B;
    final Handler H = new Handler(Looper.getMainLooper());
    long dur = -1, pos, t0;
    int st = 1;
    boolean play;
    final Runnable end = () -> {
        pos = dur;
        st = 4;
        tell(4);
    };

    /**
     * Both arguments are ignored, and unlike the library's player this one never decodes or
     * renders anything; it only runs a clock against the file's duration.
     */
    public h0(Context context, c_2 trackSelector) {
    }

    void tell(int s) {
        for (a0.b_2 b : h) b.a(play, s);
    }

    void sync() {
        pos = M();
        t0 = SystemClock.uptimeMillis();
    }

    void sched() {
        H.removeCallbacks(end);
        if (st == 3 && play) H.postDelayed(end, dur - M());
    }

    public void a(q source, boolean resetPosition, boolean resetState) {
        H.removeCallbacksAndMessages(null);
        sync();
        A = source;
        st = 2;
        dur = -1;
        if (resetPosition) pos = 0;
        long d = -1;
        try (MediaMetadataRetriever m = new MediaMetadataRetriever()) {
            m.setDataSource(((o) source).a.getPath());
            d = Long.parseLong(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
        }
        long f = d;
        H.post(() -> {
            tell(2);
            // When the duration cannot be read, the stub stays in state 2 and reports nothing
            // more, unlike the library's player, which reports a playback error.
            if (f < 0) return;
            dur = f;
            sync();
            st = 3;
            sched();
            tell(3);
        });
    }

    public void a(a0.b_2 listener) {
        h.add(listener);
    }

    public void a(boolean playWhenReady) {
        sync();
        play = playWhenReady;
        sched();
    }

    public void a(int window, long position) {
        pos = position;
        t0 = SystemClock.uptimeMillis();
        if (st == 4) st = 3;
        sched();
    }

    public boolean B() {
        return play;
    }

    public long M() {
        long p = pos + (st == 3 && play ? SystemClock.uptimeMillis() - t0 : 0);
        return dur >= 0 && p > dur ? dur : p;
    }

    public int K() {
        return 0;
    }

    public int z() {
        return st;
    }

    public long getDuration() {
        return dur;
    }

    public void d() {
    }

    // Release: the clock stops and nothing more is reported.
    public void c() {
        sync();
        st = 1;
        H.removeCallbacksAndMessages(null);
    }
}

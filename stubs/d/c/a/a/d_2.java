// Stand-in for the ffmpeg library's runner: runs the ffmpeg program (b.u.y.a(Context)) on a background thread.
package d.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import b.u.y;
import d.c.a.a.m.a_2;
import d.c.a.a.m.b_2;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Callbacks come on the main looper. Load: c() success (program -version exits 0) or b() failure,
 * then a() finish. Execute: onStart(), b(line) per output line, c(output) on exit 0 else a(output),
 * then a() finish.
 */
public class d_2 {
    public static d_2 instance;
    public final Context context;
    public final Handler main = new Handler(Looper.getMainLooper());
    public volatile boolean running;

    public d_2(Context context) {
        this.context = context;
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Unlike the ffmpeg library, which throws b_2 when the device cannot run ffmpeg, this stub
     * never throws it; it only checks whether the program exits with 0 when run with -version.
     */
    public void a(g handler) throws b_2 {
        String program = y.a(context);
        new Thread(() -> {
            boolean ok;
            try {
                ok = new ProcessBuilder(program, "-version").redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
            } catch (Exception e) {
                ok = false;
            }
            boolean done = ok;
            main.post(() -> {
                if (done) {
                    handler.c();
                } else {
                    handler.b();
                }
                handler.a();
            });
        }).start();
    }

    public synchronized void a(String[] args, c_2 handler) throws a_2 {
        if (running) {
            throw new a_2("ffmpeg command is already running");
        }
        running = true;
        List<String> command = new ArrayList<>();
        command.add(y.a(context));
        command.addAll(Arrays.asList(args));
        Thread thread = new Thread(() -> {
            StringBuilder out = new StringBuilder();
            int code = -1;
            try {
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                for (String line; (line = in.readLine()) != null; ) {
                    out.append(line).append('\n');
                    String l = line;
                    main.post(() -> handler.b(l));
                }
                code = p.waitFor();
            } catch (Exception e) {
                out.append(e);
            }
            boolean ok = code == 0;
            running = false;
            main.post(() -> {
                if (ok) {
                    handler.c(out.toString());
                } else {
                    handler.a(out.toString());
                }
                handler.a();
            });
        });
        main.post(() -> {
            handler.onStart();
            thread.start();
        });
    }
}

/*
 * Application subclass that stores itself in the static instance field in onCreate. Through
 * initialize and loadLibrary it then registers an anonymous g with empty callbacks on d_2.a(this),
 * printing any b_2 thrown instead of failing startup. attachBaseContext passes the application to
 * b.q.a_2.b before onCreate runs.
 */
package big.joker.slowmovideomaker.addmusic.appmanager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.media.edit.util.event.AppEvent;

import d.c.a.a.d_2;
import d.c.a.a.g;
import d.c.a.a.m.b_2;

public class MyApplication extends Application {
    public static MyApplication instance;

    public void onEvent(AppEvent appEvent) {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        b.q.a_2.b(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initialize();
    }

    public final void initialize() {
        Log.e("init", "call");
        try {
            loadLibrary();
        } catch (b_2 e) {
            e.printStackTrace();
        }
    }

    public final void loadLibrary() throws b_2 {
        Log.e("loadLib", "call");
        d_2.a(this).a(new g() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }
        });
    }

}

/*
 * Failure callback for native ad loading in MainActivity that shows the error code it receives in
 * a short toast.
 */
package app.ui;

import android.widget.Toast;

import big.joker.slowmovideomaker.view.MainActivity;

public class NativeAdFailedListener extends d.d.b.b.a.b_2 {
    public final MainActivity activity;

    public NativeAdFailedListener(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * The code is shown as given, so errorCode 3 displays "Failed to load native ad: 3".
     */
    @Override
    public void a(int errorCode) {
        Toast.makeText(this.activity, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runnable that calls SplashActivity.proceedToStart with the stored activity, so that step can run
 * later instead of immediately.
 */
package app.ui;

import big.joker.slowmovideomaker.view.SplashActivity;

public class SplashDelayRunnable implements Runnable {
   public final SplashActivity activity;

   public SplashDelayRunnable(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      SplashActivity.proceedToStart(this.activity);
   }
}

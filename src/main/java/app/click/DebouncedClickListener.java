/*
 * Lets a click through only when no other click, on any subclass, is still waiting for its reset.
 * It hands that click to onDebouncedClick and queues a reset on the main looper.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private static final Runnable resetClickRunnable = () -> enableClick();
  private static final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * This flag is static, so one click on any listener blocks every listener in the app until the
   * posted reset runs.
   */
  static boolean clickEnabled = true;

  private static void enableClick() {
    clickEnabled = true;
  }

  public abstract void onDebouncedClick(View v);

  // Ignores further clicks until the main looper has run the reset.
  @Override
  public final void onClick(View view) {
    if (clickEnabled) {
      clickEnabled = false;
      // The reset is queued before onDebouncedClick runs, so it is already posted even if that
      // callback throws.
      handler.post(resetClickRunnable);

      onDebouncedClick(view);
    }
  }
}

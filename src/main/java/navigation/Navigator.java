package navigation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs navigation commands on the activity in front. The activities attach themselves when they
 * resume and detach when they pause (app.consent.nav.BaseActivity, lifecycle.LifecycleHandler);
 * commands given while none is attached, or that can't run on the one attached, wait, in order, for
 * the next one that can take them. Commands given on another
 * thread (a presenter's background result) run on the main thread, where views may be touched.
 */
public class Navigator {

  private static Activity current;
  private static final Queue<NavigationCommand> pending = new ArrayDeque<>();

  public static void attach(Activity activity) {
    current = activity;
    for (NavigationCommand command : pending.toArray(new NavigationCommand[0])) {
      if (current == activity && command.canRunOn(activity) && pending.remove(command)) {
        command.execute(activity);
      }
    }
  }

  public static void detach(Activity activity) {
    if (current == activity) {
      current = null;
    }
  }

  public void navigate(NavigationCommand command) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> navigate(command));
    } else if (current != null && command.canRunOn(current)) {
      command.execute(current);
    } else {
      pending.add(command);
    }
  }

  public void openUrl(String url) {
    navigate(new NavigationCommands.OpenUrl(url));
  }
}

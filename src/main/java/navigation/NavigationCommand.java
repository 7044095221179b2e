package navigation;

import android.app.Activity;

/**
 * One navigation step, run on the activity in front.
 */
public interface NavigationCommand {

  void execute(Activity activity);

  /** Whether the step can run on this activity; one that can't waits for the next that can. */
  default boolean canRunOn(Activity activity) {
    return true;
  }
}

package navigation;

import android.app.Activity;

/**
 * One navigation step, run on the activity in front.
 */
public interface NavigationCommand {

  void execute(Activity activity);
}

package lifecycle;

import android.app.Activity;

import navigation.Navigator;

/**
 * Forwards an activity's resume and pause: the resumed activity is the one the navigator runs its
 * commands on.
 */
public class LifecycleHandler {

  private final Activity activity;

  public LifecycleHandler(Activity activity) {
    this.activity = activity;
  }

  public void resume() {
    Navigator.attach(activity);
  }

  public void pause() {
    Navigator.detach(activity);
  }
}

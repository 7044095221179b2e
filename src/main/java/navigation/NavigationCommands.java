package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The plain commands the navigator runs.
 */
public final class NavigationCommands {

  private NavigationCommands() {
  }

  /** Starts an activity, with extras or intent flags. */
  public static class StartActivity implements NavigationCommand {
    private final Class<?> activityClass;
    private final Bundle extras;
    private final int flags;

    public StartActivity(Class<?> activityClass) {
      this(activityClass, null, 0);
    }

    public StartActivity(Class<?> activityClass, Bundle extras) {
      this(activityClass, extras, 0);
    }

    public StartActivity(Class<?> activityClass, int flags) {
      this(activityClass, null, flags);
    }

    private StartActivity(Class<?> activityClass, Bundle extras, int flags) {
      this.activityClass = activityClass;
      this.extras = extras;
      this.flags = flags;
    }

    @Override
    public void execute(Activity activity) {
      Intent intent = new Intent(activity, activityClass).addFlags(flags);
      if (extras != null) {
        intent.putExtras(extras);
      }
      activity.startActivity(intent);
    }
  }

  /** Sets the result the activity in front returns to its caller. */
  public static class SetResult implements NavigationCommand {
    private final int resultCode;
    private final Intent data;

    public SetResult(int resultCode, Intent data) {
      this.resultCode = resultCode;
      this.data = data;
    }

    @Override
    public void execute(Activity activity) {
      activity.setResult(resultCode, data);
    }
  }

  /** Opens a link in the app that handles it (the browser for web pages). */
  public static class OpenUrl implements NavigationCommand {
    private final String url;

    public OpenUrl(String url) {
      this.url = url;
    }

    @Override
    public void execute(Activity activity) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
  }
}

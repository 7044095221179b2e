package de.miritra.picapica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.consent.nav.DaggerAppComponent;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.start.StartActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tutorial.TutorialSource;
import tutorial.TutorialStep;

/** For the screen tests that run the app from its launcher against the backend stand-in. */
public final class AppStart {

  private AppStart() {
  }

  /** Runs the main looper while background work (a sync, a request) goes on. */
  public static void settle() {
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** Settles until done holds (at least once, so that the screen takes up what is done); fails when it doesn't. */
  public static void await(BooleanSupplier done) {
    for (int i = 0; i < 15; i++) {
      settle();
      if (done.getAsBoolean()) {
        return;
      }
    }
    assertTrue(done.getAsBoolean());
  }

  public static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The launcher syncs with the stand-in past the given tutorials; returns its intent for the main screen. */
  public static Intent toMain(TutorialStep... seen) {
    TutorialSource tutorials = DaggerAppComponent.get().tutorialDataSource.get();
    tutorials.dismissStep(TutorialStep.FIRST_START).blockingAwait();
    for (TutorialStep step : seen) {
      tutorials.dismissStep(step).blockingAwait();
    }
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent main = null;
    for (int i = 0; i < 20 && main == null; i++) {
      settle();
      main = nextStarted();
    }
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    start.pause().stop().destroy();
    return main;
  }
}

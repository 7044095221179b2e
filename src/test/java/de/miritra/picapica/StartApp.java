package de.miritra.picapica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;

import de.miritra.picapica.start.StartActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test; surefire's default includes don't match it): runs the real app
 * (MainApplication, the launcher StartActivity) against the backend stand-in on a free loopback
 * port, follows the start flow screen by screen (through the tutorial, past the welcome with
 * "later"), prints the texts on each screen and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  /** Before the app is built: its component reads the backend's address when it starts. */
  @BeforeClass
  public static void backend() throws Exception {
    String url = BackendServer.start(0);
    System.setProperty("backend.url", url);
    System.setProperty("backend.images.url", url);
    System.out.println("Backend stand-in: " + url);
  }

  @Test
  public void run() throws Exception {
    javaImageMemory();

    ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
    Activity start = controller.get();
    Activity shown = show(start);
    for (int screen = 0; screen < 12; screen++) {
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next == null) {
        if (start.isFinishing()) {
          break;
        }
        if (!click(start, R.id.negative)) {
          settle(2000);
        }
        shown = show(start);
        continue;
      }
      Class<?> type;
      try {
        type = Class.forName(next.getComponent().getClassName());
      } catch (ClassNotFoundException e) {
        System.out.println("== started " + next.getComponent().getClassName() + " (not in this build)");
        break;
      }
      controller.pause();
      Activity opened = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
      shown = show(opened);
      while (!opened.isFinishing() && click(opened, R.id.button)) {
        shown = show(opened);
      }
      if (!opened.isFinishing()) {
        break;
      }
      controller.resume();
      shown = show(start);
    }
    screenshot(shown, "target/start-screen.png");
  }

  /**
   * Fresco keeps downloads in native memory by default, whose library (libimagepipeline.so) a JVM
   * lacks: the host gives the app's own pipeline configuration Java buffers instead.
   */
  static void javaImageMemory() throws Exception {
    Field field = ImagePipelineFactory.class.getDeclaredField("mConfig");
    field.setAccessible(true);
    ImagePipelineConfig app = (ImagePipelineConfig) field.get(Fresco.getImagePipelineFactory());
    Fresco.shutDown();
    Fresco.initialize(app.getContext(), ImagePipelineConfig.newBuilder(app.getContext()).setNetworkFetcher(app.getNetworkFetcher())
        .setMainDiskCacheConfig(app.getMainDiskCacheConfig()).setSmallImageDiskCacheConfig(app.getSmallImageDiskCacheConfig())
        .setRequestListeners(app.getRequestListeners()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
  }

  /** Runs the main looper while background work (the sync) goes on. */
  static void settle(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    } while (System.currentTimeMillis() < end);
  }

  static Activity show(Activity activity) throws InterruptedException {
    for (int i = 0; i < 30; i++) {
      settle(50);
      draw(activity); // drawing runs the pager's page scroll on
    }
    System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
    print(activity.getWindow().getDecorView());
    return activity;
  }

  static void print(View view) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** Clicks the shown view with the id, if there is one. */
  static boolean click(Activity activity, int id) {
    View view = find(activity.getWindow().getDecorView(), id);
    if (view == null) {
      return false;
    }
    System.out.println("  [click " + ((TextView) view).getText() + "]");
    view.performClick();
    return true;
  }

  static View find(View view, int id) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return null;
    }
    if (view.getId() == id) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static Bitmap draw(Activity activity) {
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    return bitmap;
  }

  static void screenshot(Activity activity, String file) throws Exception {
    Bitmap bitmap = draw(activity);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file);
  }
}

/*
 * Dagger member-injection helpers that set BaseActivity's package-private lifecycleHandler and
 * component fields. They must run before onPause, onResume or androidInjector use those fields.
 */
package app.ui;

import dagger.android.DispatchingAndroidInjector;

import lifecycle.LifecycleHandler;

public abstract class ActivityInjector {

  public static void injectLifecycleHandler(BaseActivity instance, LifecycleHandler lifecycleHandler) {
    instance.lifecycleHandler = lifecycleHandler;
  }

  public static void injectComponent(BaseActivity instance, DispatchingAndroidInjector<Object> component) {
    instance.component = component;
  }
}

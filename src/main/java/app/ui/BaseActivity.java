/*
 * Base activity that injects itself before the superclass onCreate runs. It forwards pause and
 * resume to the injected LifecycleHandler. After each setContentView variant it binds ButterKnife
 * views. It also returns the injected DispatchingAndroidInjector to child components.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import lifecycle.LifecycleHandler;

public abstract class BaseActivity extends AppCompatActivity implements HasAndroidInjector {

  /**
   * Set by ActivityInjector during AndroidInjection.inject and null before that call.
   */
  LifecycleHandler lifecycleHandler;
  DispatchingAndroidInjector<Object> component;

  @Override
  public boolean onSupportNavigateUp() {
    return super.onSupportNavigateUp();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate, so the fields are already set if restored fragments
    // ask for androidInjector while the superclass is creating.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    // The handler pauses before the activity does and resumes after it, which mirrors the
    // lifecycle order.
    lifecycleHandler.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    lifecycleHandler.resume();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Binding must follow setContentView, because ButterKnife looks its views up in the layout
    // that was just set.
    ButterKnife.bind(this);
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return component;
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    ButterKnife.bind(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    ButterKnife.bind(this);
  }
}

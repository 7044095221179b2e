package base;

import android.content.Context;
import android.os.Bundle;

import dagger.android.HasAndroidInjector;
import fragment.SimpleFragment;
import presenter.BasePresenter;

/**
 * Fragment with a presenter. The presenter is set through setPresenter by the application's
 * injector, which is asked in onAttach while none is set. It is created with the fragment's saved
 * state, holds the fragment as its view from onResume to onPause, saves its state with the
 * fragment's and is destroyed with the fragment. Views are bound by SimpleFragment.
 */
public class BaseFragment<P extends BasePresenter> extends SimpleFragment {

  private static final String PRESENTER_STATE = "presenter_state";

  private P presenter;

  public P getPresenter() {
    return presenter;
  }

  public void setPresenter(P presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Object application = context.getApplicationContext();
    if (presenter == null && application instanceof HasAndroidInjector) {
      ((HasAndroidInjector) application).androidInjector().inject(this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (presenter != null) {
      presenter.create(savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE));
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onResume() {
    super.onResume();
    if (presenter != null) {
      presenter.takeView(this);
    }
  }

  @Override
  public void onPause() {
    if (presenter != null) {
      presenter.dropView();
    }
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (presenter != null) {
      Bundle state = new Bundle();
      presenter.save(state);
      outState.putBundle(PRESENTER_STATE, state);
    }
  }

  @Override
  public void onDestroy() {
    if (presenter != null) {
      presenter.destroy();
    }
    super.onDestroy();
  }
}

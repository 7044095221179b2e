/*
 * Combines three status streams from the ConsentRepository. On each combined change it either
 * navigates to projects or calls the ReadyListener. Action 1 carries this check and is started in
 * onCreate only when there is no saved state. onCancel and onContinue are direct navigation
 * actions to projects and the RalneVio screen.
 */
package ralnevio.ui;

import android.os.Bundle;

import consent.ConsentRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

import presenter.BasePresenter;

import app.consent.nav.MainNavigator;

public class ReadyCheckFragment extends BasePresenter {

   private final ConsentRepository statusSources;
   private final MainNavigator navigator;

   /**
    * Snapshot of the latest value from each status stream, built by combineLatest.
    */
   private static class ReadyState {
      private final boolean loggedIn;
      private final boolean cannotSwitchRalneVio;
      private final boolean hasCustomerName;

      ReadyState(boolean loggedIn, boolean cannotSwitchRalneVio, boolean hasCustomerName) {
         this.loggedIn = loggedIn;
         this.cannotSwitchRalneVio = cannotSwitchRalneVio;
         this.hasCustomerName = hasCustomerName;
      }
   }

   public ReadyCheckFragment(ConsentRepository statusSources, MainNavigator navigator) {
      this.statusSources = statusSources;
      this.navigator = navigator;
   }

   private Observable combinedStatus() {
      // combineLatest emits nothing until all three streams have emitted. After that it emits
      // again whenever any one of them changes, so the check can run many times.
      return Observable.combineLatest(statusSources.observeLoggedIn(),
                                     statusSources.observeCannotSwitchRalneVio(),
                                     statusSources.observeHasCustomerName(),
                                     ReadyState::new)
                       .observeOn(AndroidSchedulers.mainThread());
   }

   private void onStatusChanged(ReadyListener listener, ReadyState state) {
      // Navigates to projects only for a logged-in user who cannot switch to green power or has a
      // customer name. Every other combination notifies the listener.
      if (state.loggedIn && (state.cannotSwitchRalneVio || state.hasCustomerName)) {
         navigator.showProjects();
      } else {
         listener.onReady();
      }
   }

   @Override
   protected void onCreate(Bundle savedState) {
      super.onCreate(savedState);

      restartableObservable(1, () -> combinedStatus(), (BiConsumer<ReadyListener, ReadyState>) (listener, status) ->
            onStatusChanged(listener, status));

      // With saved state present, action 1 is not started again here.
      if (savedState == null) {
         start(1);
      }
   }

   public void onCancel() {
      navigator.showProjects();
   }

   public void onContinue() {
      navigator.showRalneVio();
   }
}

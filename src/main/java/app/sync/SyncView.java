/*
 * Screen states the presenter switches between, plus a loading indicator toggle.
 */
package app.sync;

public interface SyncView {
  void showStartScreen();

  void showLoginScreen();

  void showWelcome();

  void showNoNetworkMessage();
  void showSyncedContent();
  void showSyncing();
  void showResyncing();
  void showOffline();
  void showUpdateRequired();

  void setLoading(boolean loading);
}

/*
 * Called by ReadyCheckFragment whenever its status check does not navigate to projects.
 */
package ralnevio.ui;

public interface ReadyListener {
   void onReady();
}

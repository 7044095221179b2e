/*
 * Screen interface the menu presenter drives to show the user, session state, menu entries, a
 * review prompt and the cancel card dialog.
 */
package app.menu;

import de.miritra.picapica.user.UserData;

import de.miritra.picapica.webview.WebviewContent;

import java.util.List;

public interface ContentView {
    void showUser(UserData user, boolean acceptsDataStorage);

    void showItems(List<WebviewContent> contents);

    void showSession(boolean isActive);
    
    void showReviewPrompt();
    
    void showCancelCardDialog();
}

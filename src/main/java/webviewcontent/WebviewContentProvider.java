/*
 * Read-only source of webview content: one item by id as an Observable, and the menu and dashboard
 * lists as Flowables.
 */
package webviewcontent;

import de.miritra.picapica.webview.WebviewContent;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public interface WebviewContentProvider {
    Observable<WebviewContent> getContentById(long currentContentId);

    Flowable<List<WebviewContent>> getMenuEntries();

    Flowable<List<WebviewContent>> getDashboardEntries();
}

/*
 * Implements WebviewContentProvider by passing each call straight to a WebviewContentDao, with the
 * menu and dashboard reads mapped to the DAO's getMenuContent and getDashboardContent. The DAO is
 * its only state.
 */
package webviewcontent;

import de.miritra.picapica.webview.WebviewContent;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public class WebviewContentRepository implements WebviewContentProvider {

    private final WebviewContentDao dao;

    public WebviewContentRepository(WebviewContentDao dao) {
        this.dao = dao;
    }

    @Override
    public Flowable<List<WebviewContent>> getDashboardEntries() {
        return dao.getDashboardContent();
    }

    @Override
    public Observable<WebviewContent> getContentById(long currentContentId) {
        return dao.getContentById(currentContentId);
    }

    @Override
    public Flowable<List<WebviewContent>> getMenuEntries() {
        return dao.getMenuContent();
    }
}

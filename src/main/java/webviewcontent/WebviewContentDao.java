/*
 * Abstract DAO for webview content that extends BaseSyncHandler and declares three reactive reads;
 * WebviewContentDaoImpl supplies the SQL behind them.
 */
package webviewcontent;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.webview.WebviewContent;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public abstract class WebviewContentDao extends BaseSyncHandler {

    public abstract Flowable<List<WebviewContent>> getDashboardContent();

    public abstract Flowable<List<WebviewContent>> getMenuContent();

    public abstract Observable<WebviewContent> getContentById(long currentContentId);
}

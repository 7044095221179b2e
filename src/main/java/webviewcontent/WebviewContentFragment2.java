/*
 * Presenter that loads one webview content row by id through WebviewContentProvider and passes its
 * url and title to a TileBinder on the Android main thread. The id survives state saves through
 * the bundle.
 */
package webviewcontent;

import presenter.BasePresenter;

import android.os.Bundle;

import de.miritra.picapica.webview.WebviewContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;

public class WebviewContentFragment2 extends BasePresenter {

    /**
     * Stays 0 until setContentId or a restored bundle sets it; observeContent reads it each time
     * the stream is built.
     */
    private long contentId;
    private final WebviewContentProvider provider;

    public WebviewContentFragment2(WebviewContentProvider provider) {
        this.provider = provider;
    }

    private Observable observeContent() {
        // RxRoom runs the query off the main thread, so results are moved back to it before they
        // reach the binder.
        return provider.getContentById(contentId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void bindContent(TileBinder tileBinder, WebviewContent data) {
        tileBinder.bindTile(data.getUrl(), data.getTitle());
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
        // 1 is the id registered with restartable in onCreate, and the two must match.
        start(1);
    }

    /** Keeps the id under the key onCreate reads back, so a restored presenter loads the same row. */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong("webviewContentId", contentId);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The bundle is null on a first creation, which leaves contentId unchanged.
        if (bundle != null) {
            this.contentId = bundle.getLong("webviewContentId");
        }

        restartable(1,
                () -> observeContent(),
                (BiConsumer<TileBinder, WebviewContent>) (binder, content) -> bindContent(binder, content)
        );
    }
}

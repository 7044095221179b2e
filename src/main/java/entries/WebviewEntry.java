package entries;

import de.miritra.picapica.R;
import de.miritra.picapica.webview.WebviewContent;

/**
 * A dashboard tile of web content: its texts, colours and images come from the content.
 */
public class WebviewEntry extends LandingEntry {
    private final WebviewContent content;

    public WebviewEntry(WebviewContent content) {
        super(content.getTitle(), null, null, null, null, null, ItemType.WEBVIEW_CONTENT, null);
        this.content = content;
    }

    public WebviewContent getContent() {
        return content;
    }

    public WebviewEntry getItem() {
        return this;
    }

    /** A landing page is a web page opened outside the app, in the browser. */
    public boolean isLanding() {
        return content.isOpeningExternalBrowser();
    }

    public String getLandingId() {
        return content.getUrl();
    }

    public long getWebviewContentId() {
        return content.getId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_landing_item;
    }
}

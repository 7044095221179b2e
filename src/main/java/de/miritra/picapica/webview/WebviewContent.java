/*
 * Immutable record of one entry of content shown in a WebView: its id, image, colors, title, icon,
 * url, tile separator state, position and three placement flags for menu, dashboard and opening in
 * an external browser. All values are set once by the constructor and exposed through getters
 * only, with no setters. It implements IdDiffSynchronizedModel, and its equals and hashCode give
 * it value semantics over the id, the display strings, the url and the position.
 */
package de.miritra.picapica.webview;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

/** Beinhaltet Inhalte, welche mittels WebView dargestellt werden */
public class WebviewContent implements IdDiffSynchronizedModel {
    /**
     * Compared in equals, so two entries with the same id but different display data are not
     * equal.
     */
    private long id;
    private String image;
    /** Hintergrundfarbe */
    private String bgColor;
    private String textColor;
    private String title;
    /** Url des Inhalts */
    private String url;
    private String icon;
    /** Definiert, ob es für diesen Eintrag einen Navigationspunkt geben soll */
    private boolean isMenuEntry;
    /** Definiert, ob es für diesen Eintrag einen Eintrag im Dashboard geben soll */
    private boolean isDashboardEntry;
    /** Ruft die URL in einem externen Browser auf */
    private boolean isOpeningExternalBrowser;
    private String tileSeperatorState;
    /** Position des Eintrags */
    private int position;

    public String getBgColor() {
        return bgColor;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTileSeperatorState() {
        return tileSeperatorState;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDashboardEntry() {
        return isDashboardEntry;
    }

    public boolean isMenuEntry() {
        return isMenuEntry;
    }

    public boolean isOpeningExternalBrowser() {
        return isOpeningExternalBrowser;
    }

    /**
     * Arguments map one-to-one onto fields; the three booleans sit side by side, so swapping them
     * at a call site compiles but changes where the entry appears.
     */
    public WebviewContent(
            long id,
            String image,
            String bgColor,
            String textColor,
            String title,
            String url,
            String icon,
            boolean isMenuEntry,
            boolean isDashboardEntry,
            boolean isOpeningExternalBrowser,
            String tileSeperatorState,
            int position) {
        this.id = id;
        this.image = image;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.isMenuEntry = isMenuEntry;
        this.isDashboardEntry = isDashboardEntry;
        this.isOpeningExternalBrowser = isOpeningExternalBrowser;
        this.tileSeperatorState = tileSeperatorState;
        this.position = position;
    }

    /**
     * Two entries are equal when the fields that hashCode reads match. image, bgColor, textColor
     * and url may be null, but title, icon and tileSeperatorState must not be null, or this throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebviewContent that = (WebviewContent) o;

        // The three boolean flags are not compared, so entries that differ only in menu, dashboard
        // or browser placement are equal.
        if (id != that.id) return false;
        if (position != that.position) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (bgColor != null ? !bgColor.equals(that.bgColor) : that.bgColor != null) return false;
        if (textColor != null ? !textColor.equals(that.textColor) : that.textColor != null) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (!icon.equals(that.icon)) return false;
        if (!tileSeperatorState.equals(that.tileSeperatorState)) return false;
        return title.equals(that.title);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example id 1
        // gives 1, and id 2^32 also gives 1, since the high half 1 is XORed into the low half.
        int result = (int) (id ^ (id >>> 32));
        // Each further field is mixed in with the multiplier 31; optional strings that are null
        // contribute 0, while title, icon and tileSeperatorState are hashed without a null check.
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (bgColor != null ? bgColor.hashCode() : 0);
        result = 31 * result + (textColor != null ? textColor.hashCode() : 0);
        result = 31 * result + url.hashCode();
        result = 31 * result + icon.hashCode();
        result = 31 * result + tileSeperatorState.hashCode();
        // Position is added last as a plain int, so entries differing only in position get hashes
        // that differ by that amount.
        result = 31 * result + position;
        return result;
    }
}

/*
 * Callback that receives one content item's url and title from WebviewContentFragment2.
 */
package webviewcontent;

public interface TileBinder {
    void bindTile(String url, String title);
}

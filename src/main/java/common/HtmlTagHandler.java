package common;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags that the callers rename before Html.fromHtml ("ul" as "parent", "li" as
 * "check"): each item starts on its own line and gets a bullet. Other unknown tags are ignored.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final int bulletGap;

    public HtmlTagHandler(Context context) {
        this.bulletGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("parent".equalsIgnoreCase(tag)) {
            newLine(output);
        } else if ("check".equalsIgnoreCase(tag)) {
            if (opening) {
                newLine(output);
                output.setSpan(new Item(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                newLine(output);
                Item[] items = output.getSpans(0, output.length(), Item.class);
                if (items.length > 0) {
                    Item item = items[items.length - 1];
                    int start = output.getSpanStart(item);
                    output.removeSpan(item);
                    if (start < output.length()) {
                        output.setSpan(new BulletSpan(bulletGap), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    /** Marks where an open list item starts. */
    private static final class Item {
    }
}

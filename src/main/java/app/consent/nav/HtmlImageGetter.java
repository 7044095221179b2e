package app.consent.nav;

import android.content.Context;

import common.HtmlTagHandler;

/**
 * The name some callers give common.HtmlTagHandler (they pass it in Html.fromHtml's TagHandler
 * slot); it adds nothing to it.
 */
public class HtmlImageGetter extends HtmlTagHandler {

    public HtmlImageGetter(Context context) {
        super(context);
    }
}

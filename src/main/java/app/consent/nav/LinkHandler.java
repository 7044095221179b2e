package app.consent.nav;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles clicks on links in a TextView
 */
public class LinkHandler extends LinkMovementMethod {

	public interface LinkListener {
		void onLinkClick(String link);
	}

	private LinkListener listener;

	public LinkHandler(LinkListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP ||
				action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates to text-layout coordinates, e.g. a touch at x=120 with 16
			// px left padding and 30 px horizontal scroll lands at 120-16+30=134.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					// app:// links go to the listener without their scheme
					if (link[0] instanceof URLSpan && ((URLSpan) link[0]).getURL().startsWith("app://")) {
						String url = ((URLSpan) link[0]).getURL().substring(6);
						listener.onLinkClick(url);
					} else {
						link[0].onClick(widget);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
				return super.onTouchEvent(widget, buffer, event);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}

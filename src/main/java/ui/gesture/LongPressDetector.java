/*
 * Detects a long press from raw touch events: a press whose pointer stays within the touch slop of
 * its down point and is lifted after the system long-press timeout. The check runs only on
 * release, so the listener fires on lift, not while the finger is held. onTouchEvent consumes
 * every event; reset drops the listener and clears the flags.
 */
package ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class LongPressDetector {

    /**
     * Scaled slop in pixels; moving further than this on either axis ends the press.
     */
    final float touchSlop;

    boolean moved;
    boolean pressed;

    LongPressListener listener;

    long downTime;
    float downX;
    float downY;

    public LongPressDetector(Context context) {
        touchSlop = (float)ViewConfiguration.get(context).getScaledTouchSlop();
        reset();
    }

    public static LongPressDetector create(Context context) {
        return new LongPressDetector(context);
    }


    public void reset() {
        listener = null;
        clearPressState();
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = pressed = true;
                downTime = event.getEventTime();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                if (Math.abs(event.getX() - downX) > touchSlop
                        || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = false;
                }
                // fires for a release within the slop that came later than the long-press timeout
                if (moved) {
                    // For example, with a 500 ms timeout, a lift 600 ms after down and within the
                    // slop fires the listener; the listener's boolean result is ignored.
                    if ((event.getEventTime() - downTime) > ViewConfiguration.getLongPressTimeout()
                            && listener != null)
                        listener.onLongPress();
                }
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                moved = false;
                break;
        }
        return true;
    }

    public void clearPressState() {
        pressed = false;
        moved = false;
    }

    public void setListener(LongPressListener listener) {
        this.listener = listener;
    }

    public interface LongPressListener {
        boolean onLongPress();
    }
}

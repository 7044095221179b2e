/*
 * Lets a dialog react to touches that land outside its content area. onTouch measures the content
 * view's bounds, shifted by the frame passed to the constructor, and lets touches inside them pass
 * through unconsumed. A touch outside is copied, performClick is called on the root view, and the
 * copy is replayed to Dialog.onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {

    private final Dialog dialog;
    private final int contentLeft;
    private final int contentTop;
    private final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect viewFrame) {
        this.dialog = dialog;
        this.contentLeft = viewFrame.left;
        this.contentTop = viewFrame.top;
        // Scaled window touch slop for this dialog's context, used to push replayed events far
        // enough outside the window.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View rootView, MotionEvent event) {
        View contentView = rootView.findViewById(android.R.id.content);
        int left = contentView.getLeft() + contentLeft;
        int right = left + contentView.getWidth();
        int top = contentView.getTop() + contentTop;
        int bottom = top + contentView.getHeight();

        RectF rect = new RectF(left, top, right, bottom);
        if (rect.contains(event.getX(), event.getY())) {
            return false;
        }
        
        // The original event is left untouched. Only an UP becomes OUTSIDE on the copy, and other
        // actions keep their type.
        MotionEvent cancel = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancel.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before Android P the copy always becomes a DOWN at (-slop-1, -slop-1), past the window
        // edge plus slop; for a slop of 8 that is (-9, -9).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cancel.setAction(MotionEvent.ACTION_DOWN);
            // move the event outside the window touch slop
            cancel.setLocation(-1 * touchSlop - 1, -1 * touchSlop - 1);
        }

        rootView.performClick();
        // replay this event to the dialog
        return dialog.onTouchEvent(cancel);
    }
}

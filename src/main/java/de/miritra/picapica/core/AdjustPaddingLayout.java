/*
 * LinearLayout that lays out its children inside the area its background drawable would fill when
 * scaled to fit with its aspect ratio kept. Extra insets are given as fractions of that scaled
 * size. The constructor reads the drawable, the four ratios and the padding from XML once. Each
 * onMeasure pass then rebuilds the padding from the offered size before the normal measuring runs.
 */
package de.miritra.picapica.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.styles.StyleableAttrs;

public class AdjustPaddingLayout extends LinearLayout {

  float paddingLeftRatio = 0f;
  float paddingRightRatio = 0f;
  float paddingTopRatio = 0f;
  float paddingBottomRatio = 0f;

  private float aspectRatio;

  private int originalPaddingLeft;
  private int originalPaddingRight;
  private int originalPaddingTop;
  private int originalPaddingBottom;

  private void readAttributes(AttributeSet attrs) {
    // Index 0 is read as the drawable, 1 as bottom, 2 as left, 3 as right and 4 as top. These
    // indices must match the order of adjustPaddingAttrs.
    TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.adjustPaddingAttrs, 0, 0);
    try {
      final Drawable background = a.getDrawable(0);
      paddingLeftRatio = a.getFloat(2, 0f);
      paddingRightRatio = a.getFloat(3, 0f);
      paddingTopRatio = a.getFloat(4, 0f);
      paddingBottomRatio = a.getFloat(1, 0f);

      // The background attribute must be set, since its intrinsic size is read directly.
      final int backgroundHeight = background.getIntrinsicHeight();
      final int backgroundWidth = background.getIntrinsicWidth();
      aspectRatio = (float) backgroundWidth / (float) backgroundHeight;

      // Captured once as the base, because onMeasure overwrites the real padding on every pass.
      originalPaddingLeft = getPaddingLeft();
      originalPaddingRight = getPaddingRight();
      originalPaddingTop = getPaddingTop();
      originalPaddingBottom = getPaddingBottom();
    } finally {
      a.recycle();
    }
  }

  public AdjustPaddingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    // Width over height of the offered space, compared with the drawable's width over height.
    final float heightWidthRatio = (float) measuredWidth / measuredHeight;

    final int left;
    final int right;
    final int top;
    final int bottom;

    // Example: a 1000x500 drawable gives 2.0. A 1080x400 space gives 2.7, so this branch runs:
    // side padding is (1080-800)/2 = 140, and a left ratio of 0.1 adds 0.1*2*400 = 80, for left =
    // 220. A 1080x1920 space (0.5625) takes the else branch: (1920-540)/2 = 690 plus 0.1*1080/2 =
    // 54, for top = 744.
    if (aspectRatio < heightWidthRatio) {
      // The background fills the height and is centered horizontally.
      int combinedSidePadding = (int) ((measuredWidth - (aspectRatio * measuredHeight)) / 2);

      top = (int) (originalPaddingTop + paddingTopRatio * measuredHeight);
      bottom = (int) (originalPaddingBottom + paddingBottomRatio * measuredHeight);
      left = (int) (originalPaddingLeft + combinedSidePadding + paddingLeftRatio * aspectRatio * measuredHeight);
      right = (int) (originalPaddingRight + combinedSidePadding + paddingRightRatio * aspectRatio * measuredHeight);
    } else {
      // The background fills the width and is centered vertically.
      int combinedVerticalPadding = (int) ((measuredHeight - (measuredWidth / aspectRatio)) / 2);
      left = (int) (originalPaddingLeft + paddingLeftRatio * measuredWidth);
      right = (int) (originalPaddingRight + paddingRightRatio * measuredWidth);
      top = (int) (originalPaddingTop + combinedVerticalPadding + paddingTopRatio * measuredWidth / aspectRatio);
      bottom = (int) (originalPaddingBottom + combinedVerticalPadding + paddingBottomRatio * measuredWidth / aspectRatio);
    }

    // Padding is set before super.onMeasure so that children are measured inside it.
    setPadding(left, top, right, bottom);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

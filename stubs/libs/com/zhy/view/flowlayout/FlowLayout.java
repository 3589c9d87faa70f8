// Stand-in for zhy FlowLayout (not served by any registry): lays children out in wrapping rows.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = place(max, widthMeasureSpec, heightMeasureSpec, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, 0, 0, true);
    }

    /** Measures (or lays out) the children row by row; returns the used width and height. */
    private int[] place(int max, int wSpec, int hSpec, boolean layout) {
        int left = getPaddingLeft(), right = getPaddingRight();
        int x = left, y = getPaddingTop(), rowH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (!layout) measureChildWithMargins(c, wSpec, 0, hSpec, 0);
            MarginLayoutParams p = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int h = c.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Rows always start at the left padding; the library's FlowLayout can also centre or
            // right-align each row by its gravity setting.
            if (x > left && x + w + right > max) {
                x = left;
                y += rowH;
                rowH = 0;
            }
            if (layout) c.layout(x + p.leftMargin, y + p.topMargin,
                    x + p.leftMargin + c.getMeasuredWidth(), y + p.topMargin + c.getMeasuredHeight());
            x += w;
            rowH = Math.max(rowH, h);
            width = Math.max(width, x + right);
        }
        return new int[]{width, y + rowH + getPaddingBottom()};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

// Stand-in for recyclerview-flexibledivider's base decoration (not served by any registry): a solid divider after each item but the last.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size, marginStart, marginEnd;
    private final boolean vertical;

    FlexibleDividerDecoration(Builder<?> b, boolean vertical) {
        paint.setColor(b.color);
        size = b.size;
        marginStart = b.marginStart;
        marginEnd = b.marginEnd;
        this.vertical = vertical;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(child);
        return pos != RecyclerView.NO_POSITION && pos < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) return;
        if (vertical) outRect.set(0, 0, size, 0);
        else outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (!hasDivider(v, parent)) continue;
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) v.getLayoutParams();
            if (vertical) {
                int left = v.getRight() + p.rightMargin + (int) v.getTranslationX();
                c.drawRect(left, parent.getPaddingTop() + marginStart, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            } else {
                int top = v.getBottom() + p.bottomMargin + (int) v.getTranslationY();
                c.drawRect(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size, paint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private final Context context;
        /**
         * An unset color stays 0, a transparent paint; the library instead draws the theme's list
         * divider drawable when no color is given.
         */
        int color, size = 2, marginStart, marginEnd;

        Builder(Context context) {
            this.context = context;
        }

        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        public B sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return (B) this;
        }

        public B margin(int start, int end) {
            marginStart = start;
            marginEnd = end;
            return (B) this;
        }
    }
}

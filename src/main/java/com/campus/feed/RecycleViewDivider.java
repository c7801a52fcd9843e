/*
 * Draws fixed-size dividers between RecyclerView children, taken from the theme's listDivider
 * drawable, a solid color paint, or both. For VERTICAL it draws a full-height strip to the right
 * of each child; for HORIZONTAL it draws a full-width strip below each child. While drawing it
 * also sets each child's right or bottom margin to the divider size, so the layout leaves room for
 * the strip. By default the last visible child gets no divider and its margin is reset to 0.
 */
package com.campus.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Holds the one theme attribute the constructor reads for the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //分割线的尺寸
    private int dividerSize = 2;
    //分割线的抽象类
    private Drawable divider;
    /**
     * Set only by the four-argument constructor; while it is null, no colored rectangle is drawn.
     */
    private Paint dividerPaint;
    //定位器
    private int orientation;
    /**
     * False by default, so the last visible child gets neither a divider nor a margin.
     */
    private boolean drawLastItem;

    /**
     * Any orientation other than LinearLayout.VERTICAL or HORIZONTAL throws
     * IllegalArgumentException. The theme drawable may be null, and then only the paint, if any,
     * draws.
     */
    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayout.VERTICAL && orientation != LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // A TypedArray must be recycled once read; the drawable taken from it stays usable.
        a.recycle();
    }

    /**
     * Keeps the theme drawable from the two-argument constructor and adds a solid paint. Both draw
     * at the same bounds, the paint after the drawable, and dividerSize is used directly as
     * pixels.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerSize,int dividerColor) {
        this(context,orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The last attached child, which need not be the adapter's last item, is the one
            // skipped. With 5 children on screen, children 0 to 3 get a strip and child 4 gets
            // margin 0.
            if (!drawLastItem && i == childCount -1){
                if (params.bottomMargin != 0) {
                    params.bottomMargin = 0;
                    child.setLayoutParams(params);
                }
                break;
            }
            // The margin is reassigned only when it differs, because setLayoutParams requests a
            // new layout; this keeps a layout request from being made on every frame.
            if (params.bottomMargin != dividerSize) {
                params.bottomMargin = dividerSize;
                child.setLayoutParams(params);
            }
            // The strip fills the margin just reserved below the child. A child bottom of 300 with
            // size 2 gives a strip from 300 to 302, spanning the parent's width less its padding.
            final int top = child.getBottom();
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                //填充矩形
                c.drawRect(left,top,right,bottom,dividerPaint);
            }
        }
    }


    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!drawLastItem && i == childCount -1){
                if (params.rightMargin != 0) {
                    params.rightMargin = 0;
                    child.setLayoutParams(params);
                }
                break;
            }
            // Same margin handling as the horizontal case, but on the right side, so columns are
            // spaced apart.
            if (params.rightMargin != dividerSize) {
                params.rightMargin = dividerSize;
                child.setLayoutParams(params);
            }
            // The strip begins at the child's right edge. A right edge of 120 with size 2 gives
            // 120 to 122, spanning the parent's height less its padding.
            final int left = child.getRight();
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                //填充矩形
                c.drawRect(left,top,right,bottom,dividerPaint);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Only VERTICAL and HORIZONTAL can reach this point, so the else branch always means
        // HORIZONTAL.
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The same strips are drawn again after the children, so they appear above any child
        // content that overlaps the margin.
        super.onDraw(c, parent, state);

        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Read on the next draw. When true, the last child is treated like the others: it gets a
     * dividerSize margin and a strip.
     */
    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }
}

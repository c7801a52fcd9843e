/*
 * Holds the selected index in currentItem and a pixel offset for a part-way turn; every drag,
 * fling and snap step goes through doScroll, which moves currentItem by one each time the offset
 * passes half an item height and tells listeners. A fling runs through the Scroller and
 * computeScroll; when it ends, snap starts a short second scroll that brings the offset back to
 * zero, and only after that are listeners told the wheel stopped. onDraw paints the current item
 * at the centre shifted by the offset, with neighbours above and below fading with distance.
 */
package com.campus.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical number wheel: drag or fling it to turn it, it comes to rest on an item. The current
 * item sits in the middle between two lines, with the label after it; a cyclic wheel wraps from
 * the last item to the first.
 */
public class WheelView extends View {
    /**
     * Height of the view in rows; onDraw also paints one more row above and below, so rows sliding
     * in at the edges are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 300;

    private NumericWheelAdapter adapter;
    private String label;
    private boolean cyclic;
    /**
     * Index into the adapter, kept in 0..count-1 while the adapter has items.
     */
    private int currentItem;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    /** How far the items are moved from their rest position, in pixels; down is positive. */
    private float offset;
    private final Scroller scroller;
    /**
     * The Scroller's Y at the last frame, so each computeScroll hands doScroll only the change
     * since then; reset to 0 before each new scroll because every scroll starts at Y 0.
     */
    private int lastScrollerY;
    /**
     * Marks the running scroll as the snap back rather than a fling, so computeScroll ends it
     * instead of snapping again.
     */
    private boolean snapping;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int minFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and item height both use scaledDensity, so a larger system font also makes
        // rows taller: at 2.0 the text is 36px and each row 80px.
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff222222);
        linePaint.setColor(0xffdddddd);
        linePaint.setStrokeWidth(Math.max(1, density));
        itemHeight = (int) (40 * density);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /** Replaces the numbers; the current item is kept inside the new range. */
    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        // Only an index past the end is pulled back: item 20 with a new 1..12 adapter becomes 11.
        // The offset is cleared so the wheel is drawn at rest.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        offset = 0;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the wheel to index at once; an index out of range is brought into it. */
    public void setCurrentItem(int index) {
        int count = getCount();
        // With no items there is nothing to select, and currentItem is left as it was.
        if (count == 0) {
            return;
        }
        // Stops a running fling or snap so it does not turn the wheel away from the new item.
        scroller.forceFinished(true);
        currentItem = Math.max(0, Math.min(index, count - 1));
        offset = 0;
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void doScroll(float delta) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        int old = currentItem;
        offset += delta;
        // A downward pull of more than half an item makes the previous item current and moves the
        // offset back one row: with height 80, offset 50 becomes the item before with offset -30.
        // A non-cyclic wheel at item 0 stops here and drops the offset, so it cannot be pulled
        // past its first item.
        while (offset > itemHeight / 2f) {
            if (!cyclic && currentItem == 0) {
                offset = 0;
                break;
            }
            // Adding count keeps the modulo non-negative, so on a cyclic wheel item 0 goes to
            // count - 1.
            currentItem = (currentItem - 1 + count) % count;
            offset -= itemHeight;
        }
        // The same for an upward pull: past the last item a non-cyclic wheel stops, a cyclic one
        // wraps to item 0.
        while (offset < -itemHeight / 2f) {
            if (!cyclic && currentItem == count - 1) {
                offset = 0;
                break;
            }
            currentItem = (currentItem + 1) % count;
            offset += itemHeight;
        }
        // Listeners hear onScrolling only when the current item changes, not for every pixel
        // moved.
        if (old != currentItem) {
            // Walks a copy, so a listener that adds a listener while being called does not break
            // the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                listener.onScrolling(this);
            }
        }
        invalidate();
    }

    private void snap() {
        // Less than one pixel off counts as at rest: the offset is cleared and listeners are told
        // the wheel stopped.
        if (Math.abs(offset) < 1) {
            offset = 0;
            invalidate();
            for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                listener.onScrollingFinished(this);
            }
            return;
        }
        snapping = true;
        lastScrollerY = 0;
        // Scrolls by the negative of the offset, back to the rest line: an offset of -30 scrolls
        // 30px down over 300 ms.
        scroller.startScroll(0, 0, 0, Math.round(-offset), SNAP_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // False once the Scroller is done, so a finished scroll produces no further steps.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollerY);
        lastScrollerY = y;
        if (!scroller.isFinished()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (snapping) {
            snapping = false;
            offset = 0;
            snap();
        } else {
            // A finished fling leaves the wheel up to half a row off, so it is snapped to the
            // nearest item.
            snap();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel lets the touch go to other views.
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                snapping = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move turns the wheel by the finger's change in Y since the last event, so
                // the rows follow the finger pixel for pixel.
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; the tracker is recycled here and a new one is
                // obtained on the next touch.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The fling is bounded to 100 rows either way; its steps go through doScroll
                    // like a drag, so a non-cyclic wheel still stops at its ends.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * 100, itemHeight * 100);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; resolveSize may still cut this down to what the
        // parent's spec allows.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines border the middle row, one item height apart, and are drawn even with no
        // items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Moves the baseline so each number is centred vertically on its row, whatever the font's
        // ascent and descent.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // half is 3 for five rows, so rows -3..3 are painted: one more than fits on each side.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo also wraps negative indices: with 12 items, -1 becomes 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Opacity falls linearly with distance from the centre, down to 20% at 3.5 rows away;
            // a row two items off is about 0.57 away and drawn at about 54%.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
            canvas.drawText(adapter.getItem(index), centerX, y + baseline, textPaint);
        }
        if (label != null) {
            textPaint.setAlpha(255);
            // The label goes just right of the centred current number: half its text width plus an
            // eighth of a row from the centre.
            float textWidth = textPaint.measureText(adapter.getItem(currentItem));
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + textWidth / 2f + itemHeight / 8f, centerY + baseline, textPaint);
            // Restores centre alignment for the numbers on the next draw.
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}

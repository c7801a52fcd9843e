/*
 * Lets a small container be dragged by the finger and snap to a screen edge when released. While
 * movable is true, every event reaching dispatchTouchEvent is also passed to the inner DragHelper.
 * The helper moves the view by translation using raw screen coordinates. On release it reports a
 * quick, small tap to the OnMovableClickListener and animates the view toward an edge using the
 * margin fields. onTouchEvent claims the gesture while movable, so the helper keeps receiving
 * moves after the down. In full-screen mode the parent is also asked not to intercept for the
 * length of the gesture.
 */
package com.campus.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.core.util.DensityUtils;

/**
 * Frame layout that can be dragged and snaps to the screen edge
 */
public class MovableFrameLayout extends FrameLayout {

    public interface OnMovableClickListener {
        public void onMovableClick();
    }

    public MovableFrameLayout(Context context) {
        super(context);
        initDrag();
    }

    public MovableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrag();
    }

    public MovableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrag();
    }

    /**
     * Indicate whether the view is drag
     */
    private boolean movable;

    /**
     * Indicate whether the view is full screen
     */
    private boolean fullScreen;

    /**
     * Set up a callback for the floating button
     */
    private OnMovableClickListener clickListener;

    private int touchSlop;

    /**
     * The built-in dragging helper
     */
    private DragHelper dragHelper;

    public int marginLeftRight = 0;
    public int marginTopDown = 0;

    /**
     * Every constructor calls this, so the helper, the movable flag and the touch slop exist
     * before the first touch.
     */
    private void initDrag() {
        dragHelper = new DragHelper(this);
        movable = true;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 2.625 gives 3.125, plus 0.5 is 3.625,
        // truncated to 3 px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    /**
     * Body level touches
     *
     * @param ev
     *            {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Blocks parent interception from down until up, cancel or outside, in addition to the
        // request the helper makes on down.
        if (fullScreen) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        if (movable) {
            dragHelper.handleTouch(ev);
        }
        // The helper's return value is ignored; children still get the event through normal
        // dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content instead of FrameLayout's default of
        // matching the parent.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Prevents triggering of touch event by the following views when it is
     * dragged. The method is also used to respond the touch event itself.
     *
     * @param event
     *            {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while movable makes this view the touch target after ACTION_DOWN, so
        // later moves and the up still reach dispatchTouchEvent and the helper.
        if (movable) {
            super.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
    }

    public void setMarginLeftRight(int marginLeftRight) {
        this.marginLeftRight = marginLeftRight;
    }

    public void setMarginTopDown(int marginTopDown) {
        this.marginTopDown = marginTopDown;

    }

    /**
     * Set the view if movable
     *
     * @param movable
     */
    public void setMovable(boolean movable) {
        this.movable = movable;
        // Turning dragging off drops any offset, so the view returns to its laid-out position.
        if (!this.movable) {
            this.setTranslationX(0);
            this.setTranslationY(0);
        }
    }

    /**
     * An overload separate from View.setOnClickListener; the drag helper reports taps only through
     * this listener.
     */
    public void setOnClickListener(OnMovableClickListener listener) {
        this.clickListener = listener;
    }

    private class DragHelper {

        public DragHelper(View view) {
            this.target = view;
        }

        private long downTime = 0;
        private float downX;
        private float downY;

        private boolean dragging;
        private float lastX;
        private float lastY;

        private View target;

        /**
         * Animates one axis only, checked in this order: within 80 dp of the screen bottom moves
         * the view down to the bottom less twice marginTopDown, within 80 dp of the top moves it
         * up to marginTopDown, and otherwise it goes to the side nearer the view's centre. On a
         * 1080 px screen, a 144 px view at x 400 has its centre at 472, below 540, so it moves to
         * marginLeftRight from the left.
         */
        private void snapToEdge() {
            int screenWidth = DensityUtils.getScreenWidth();
            int screenHeight = DensityUtils.getScreenHeight();
            int marginBottomDistance = dpToPx(getContext(), 80);

            ObjectAnimator objectAnimator;
            // Compares the view's position, which is relative to its parent, with full screen
            // sizes, so the result assumes the parent starts at the top left of the screen.
            float distance2Bottom = screenHeight - getY() - getHeight();
            if (distance2Bottom < marginBottomDistance) {
                objectAnimator = ObjectAnimator.ofFloat(target, "translationY", getTranslationY(),
                        screenHeight - getHeight() - marginTopDown * 2 - getTop());
            } else if (getY() < marginBottomDistance) {
                objectAnimator = ObjectAnimator.ofFloat(target, "translationY", getTranslationY(), marginTopDown - getTop());
            } else if (getX() + target.getWidth() / 2 < screenWidth / 2) {
                objectAnimator = ObjectAnimator.ofFloat(target, "translationX", getTranslationX(), marginLeftRight - getLeft());
            } else {
                objectAnimator = ObjectAnimator.ofFloat(target, "translationX", getTranslationX(),
                        screenWidth - target.getWidth() - marginLeftRight - getLeft());
            }
            objectAnimator.setDuration(200).start();
        }

        private void moveBy(int dx, int dy) {
            float originTX = getTranslationX();
            float originTY = getTranslationY();
            float toX = originTX + dx;
            float toY = originTY + dy;
            // Each axis is checked on its own: a step that would push the left or top edge below
            // 0, or the right or bottom edge past the parent's size, is dropped for that axis
            // only; without a View parent only the 0 bound applies.
            if (getLeft() + toX >= 0 && (!(getParent() instanceof View) || getRight() + toX <= ((View) getParent()).getWidth())) {
                setTranslationX(toX);
            }
            if (getTop() + toY >= 0 && (!(getParent() instanceof View) || getBottom() + toY <= ((View) getParent()).getHeight())) {
                setTranslationY(toY);
            }
        }

        public boolean handleTouch(MotionEvent ev) {
            if (!movable) {
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen based, so the view's own translation during the
                    // drag does not feed back into the deltas.
                    float downX = ev.getRawX();
                    float downY = ev.getRawY();
                    dragging = true;
                    requestDisallowInterceptTouchEvent(true);
                    lastX = downX;
                    this.downX = downX;
                    lastY = downY;
                    this.downY = downY;

                    downTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        break;
                    }
                    float rawX = ev.getRawX();
                    float rawY = ev.getRawY();

                    // Deltas are truncated to whole pixels while lastX and lastY still move to the
                    // exact point, so fractions of a pixel in each event are not carried over.
                    int dx = (int) (rawX - lastX);
                    int dy = (int) (rawY - lastY);
                    lastX = rawX;
                    lastY = rawY;

                    moveBy(dx, dy);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // A tap needs under touchSlop movement on both axes and a release within 200
                    // ms.
                    if ((Math.abs(lastX - this.downX) < touchSlop && Math.abs(lastY - this.downY) < touchSlop) && clickListener != null) {
                        if (System.currentTimeMillis() - downTime < 200) {
                            clickListener.onMovableClick();
                        }
                    }
                    // Reset happens only while dragging; snapToEdge below runs on every release,
                    // taps included.
                    if (dragging) {
                        lastX = 0;
                        lastY = 0;
                        dragging = false;
                        requestDisallowInterceptTouchEvent(false);
                    }
                    snapToEdge();
                    break;
            }
            // Always reports the event as handled; dispatchTouchEvent ignores the value.
            return true;
        }

    }
}

/*
 * Watches each gesture passing through this layout and, once the gesture is judged vertical, turns
 * it into drag callbacks while events still go through normal dispatch. The first move in which
 * one axis leads the other by more than touchSlop fixes the direction until release. A vertical
 * lock also sets intercepting, which onInterceptTouchEvent reports so the layout takes over the
 * gesture. On release, the drag distance decides between onDragFinish and onDragBack.
 */
package com.campus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * This class is used to control drag events
 */
public class MinStartFrameLayout extends FrameLayout {
    /**
     * Drag callback
     */
    private OnDragListener listener;
    /**
     * Finger coordinate when down
     */
    private float downX;
    private float downY;
    /**
     * The current direction of the gesture. 1 for vertical, 0 for horizontal
     */
    private int direction = -1;
    /**
     * The current touch status. 2 for an upward drag, 3 for a downward drag
     */
    private int touchStatus = 3;

    /**
     * Scaled touch slop in pixels, read once when the view is created.
     */
    public int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * whether touch events are being intercepted
     */
    private boolean intercepting = false;

    public MinStartFrameLayout(Context context) {
        this(context, null);
    }

    public MinStartFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Gestures that start within 200 px of the top return false for every move, so
                // neither this layout nor its children see those moves.
                if (downY < 200) {
                    return false;
                }
                // Locks only while direction is -1: with touchSlop 24, a move 60 px down and 10 px
                // across leads by 50 and locks vertical, while 20 px down and 10 px across leads
                // by 10 and locks nothing yet.
                if (Math.abs(event.getY() - downY) - Math.abs(event.getX() - downX) > touchSlop && direction == -1) {
                    direction = 1;
                    intercepting = true;
                } else if (Math.abs(event.getX() - downX) - Math.abs(event.getY() - downY) > touchSlop && direction == -1) {
                    direction = 0;
                }
                // Vertical sliding
                if (direction == 1) {
                    // A downward drag shorter than touchSlop, or any upward drag, is status 2 and
                    // scaled by 0.7; a longer downward drag is status 3 and scaled by 0.5, so 200
                    // px down reports onDragMove(100).
                    if (event.getY() - downY < touchSlop) {
                        touchStatus = 2;
                        if (listener == null) {
                            return super.dispatchTouchEvent(event);
                        }
                        listener.onDragMove((event.getY() - downY) * 0.7f);
                    } else {
                        touchStatus = 3;
                        if (listener == null) {
                            return super.dispatchTouchEvent(event);
                        }
                        listener.onDragMove((event.getY() - downY) * 0.5f);
                    }
                    return super.dispatchTouchEvent(event);
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (direction == 1) {
                    if (downY < 200) {
                        downY = 0;
                        return false;
                    }
                    // Status 3 finishes beyond 200 px down and otherwise springs back by the
                    // downward distance; status 2 finishes beyond 100 px up and otherwise springs
                    // back by the upward distance. For example, downY 500 and a release at 750
                    // gives onDragFinish(true).
                    if (touchStatus == 3) {
                        if (event.getY() - downY > 200) {
                            if (listener != null) {
                                listener.onDragFinish(true);
                            }
                        } else if ((event.getY() - downY) > 0) {
                            if (listener != null) {
                                listener.onDragBack(event.getY() - downY);
                            }
                        }
                    } else {
                        if (downY - event.getY() > 100) {
                            if (listener != null) {
                                listener.onDragFinish(true);
                            }
                        } else if ((downY - event.getY()) > 0) {
                            if (listener != null) {
                                listener.onDragBack(downY - event.getY());
                            }
                        }
                    }
                }
                // Clears the lock and start point so the next gesture is judged afresh;
                // touchStatus keeps its last value for getTouchStatus.
                intercepting = false;
                direction = -1;
                downY = 0;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public int getTouchStatus() {
        return touchStatus;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a vertical drag is locked this returns true, so following events go to this
        // layout's onTouchEvent and the children receive a cancel.
        return super.onInterceptTouchEvent(event) || intercepting;
    }

    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }


    public interface OnDragListener {
        void onDragMove(float dy);

        void onDragFinish(boolean shouldCLose);

        void onDragBack(float deltaY);
    }
}

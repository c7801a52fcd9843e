/*
 * Shared control for indicator animations. A subclass supplies createAnimators and draw,
 * initAnimators stores the returned list, and changeAnimStatus starts, ends or cancels each stored
 * animator. The view is held weakly, so once it is collected the sizes read 0 and invalidation
 * does nothing.
 */
package com.campus.widget.loading;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base Indicator Controller
 */
public abstract class BaseIndicatorController
{

    private WeakReference<View> targetView;

    public void setTargetView(View targetView)
    {
        // A weak reference, so listeners that reach this controller do not keep the view alive.
        this.targetView = new WeakReference<>(targetView);
    }

    private List<Animator> animators;

    public void changeAnimStatus(AnimStatus animStatus)
    {
        // Before initAnimators runs there is nothing to change, so any call is ignored.
        if (animators == null)
            return;

        for (int i = 0, len = animators.size(); i < len; i++)
        {
            Animator animator = animators.get(i);
            boolean isRunning = animator.isRunning();
            switch (animStatus)
            {
                case START:
                    if (!isRunning)
                        animator.start();
                    break;
                case END:
                    if (isRunning)
                        animator.end();
                    break;
                case CANCEL:
                    if (isRunning)
                        animator.cancel();
                    break;
            }
        }
    }

    public enum AnimStatus
    {
        START, END, CANCEL
    }

    public int getTargetHeight()
    {
        return getTargetView() == null ? 0 : getTargetView().getHeight();
    }

    public View getTargetView()
    {
        return targetView != null ? targetView.get() : null;
    }

    public int getTargetWidth()
    {
        return getTargetView() == null ? 0 : getTargetView().getWidth();
    }

    public void initAnimators()
    {
        animators = createAnimators();
    }

    abstract public List<Animator> createAnimators();

    abstract public void draw(Canvas canvas, Paint paint);

    public void invalidateTarget()
    {
        // postInvalidate schedules the redraw on the UI thread and may be called from any thread.
        if (getTargetView() != null)
            getTargetView().postInvalidate();
    }
}

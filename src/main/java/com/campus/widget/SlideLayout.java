/*
 * A frame layout that turns a horizontal swipe starting at the left or right edge into a back or
 * forward gesture for the current tab's web view. dispatchTouchEvent fetches that web view on each
 * down and decides on an early move whether the gesture is a slide. During a slide it pulls the
 * start or end indicator in by changing its margin, and children get a cancel instead of the real
 * events. On release, a slide that reached slideWidth fades both indicators and may post an event
 * and an analytics log. A shorter slide animates the margins back, with the inner evaluators doing
 * the work per frame.
 */
package com.campus.widget;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;

import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.MixedWebView;
import com.campus.util.EventBusHelper;

public class SlideLayout extends FrameLayout {

    /**
     * Distance in pixels the indicators travel, and also their hidden offset, since each rests at
     * a margin of -slideWidth.
     */
    private int slideWidth;
    private boolean sliding;
    private boolean touchPending;
    private boolean startSlid, endSlid;
    /**
     * Set when an indicator has been pulled in during the current gesture; each one blocks the
     * other, so only one side shows per gesture.
     */
    private boolean endShown, startShown;
    /**
     * A divisor, not pixels: the edge zone is getWidth()/20, e.g. 54 px on a 1080 px wide layout.
     */
    final int edgeWidth = 20;
    final int touchSlop;

    private float currentX = -1, downX = 0f;
    private float currentY = -1, downY = 0f;

    View startView, endView;
    FrameLayout.LayoutParams startParams, endParams;

    private boolean leftEdgeTouched = false;
    private boolean rightEdgeTouched = false;

    private boolean gestureEnabled = true;
    private MixedWebView webView = null;
    private TabManager tabManager;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(BrowserApp.getAppContext()).getScaledTouchSlop();
        gestureEnabled = AppSettings.isGestureEnabled();
        tabManager = TabManager.getInstance(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.layout_slide, this);

        slideWidth = getResources().getDimensionPixelOffset(R.dimen.main_skidding_width);
        startView = findViewById(R.id.iv_start);
        endView = findViewById(R.id.iv_end);

        startParams = (FrameLayout.LayoutParams) startView.getLayoutParams();
        endParams = (FrameLayout.LayoutParams) endView.getLayoutParams();
    }

    /**
     * Resets the per-gesture flags, records the down position and parks both indicators fully
     * hidden and opaque, touching layout params only when a margin differs.
     */
    private void prepareSlide(MotionEvent ev){
        downX = ev.getX(); downY = ev.getY();
        sliding = false; touchPending = true;
        startSlid = false; endSlid = false;

        startView.setAlpha(1f); endView.setAlpha(1f);

        if (startParams.getMarginStart() != -slideWidth) {
            startParams.setMarginStart(-slideWidth);
            startView.setLayoutParams(startParams);
        }

        if (endParams.getMarginEnd() != -slideWidth) {
            endParams.setMarginEnd(-slideWidth);
            endView.setLayoutParams(endParams);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!gestureEnabled) {
            return super.dispatchTouchEvent(ev);
        }

        if (!isEnabled()) {
            // A disabled layout resets its state on every event, so no slide is in progress when
            // it is enabled again.
            prepareSlide(ev);
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                endShown = false; startShown = false;
                leftEdgeTouched = false;
                rightEdgeTouched = false;
                try {
                    // If the current tab cannot be read, the error is printed and webView is
                    // cleared, so no slide starts for this gesture.
                    webView = tabManager.getCurrentTab().getWebView();
                } catch (Exception e) {
                    webView = null;
                    e.printStackTrace();
                }
                /**
                 * 判断左右手势
                 */
                if (ev.getX() < this.getWidth() / edgeWidth) {
                    // A down in neither edge zone leaves both flags false, and the move handling
                    // then never starts a slide.
                    leftEdgeTouched = true;
                }
                if (ev.getX() > this.getWidth() - (this.getWidth() / edgeWidth)) {
                    rightEdgeTouched = true;
                }
                prepareSlide(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentX = ev.getX(); currentY = ev.getY();
                // The horizontal distance is halved, so the finger travels twice as far as the
                // indicator moves and must cover twice the slop before a horizontal gesture
                // counts.
                float deltaX = Math.abs(currentX - downX) / 2;
                float deltaY = Math.abs(currentY - downY);

                if (touchPending && deltaX < touchSlop && deltaY < touchSlop)
                    break;

                // Decided once per gesture: the halved horizontal travel must exceed the vertical
                // travel, e.g. 100 px across beats 40 px down, and the web view needs history in
                // the swipe direction. If neither edge was touched, break leaves touchPending
                // true, so a later move is tested again.
                if (touchPending && deltaX > deltaY && (
                        (currentX - downX > 0 && canGoBack()) || ((currentX - downX < 0) && canGoForward())
                        )) {
                    if (leftEdgeTouched) {
                        // The flag follows the edge touched, not the direction, so only the
                        // indicator on that edge can appear.
                        startSlid = canGoBack();
                    } else if (rightEdgeTouched) {
                        endSlid = canGoForward();
                    } else {
                        break;
                    }
                    sliding = true;

                    // Children receive a cancel so whatever they began on the down, such as a
                    // press or a scroll, is abandoned once the layout takes the gesture.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                }
                // Cleared even when no slide starts, so a gesture that begins vertically or toward
                // missing history stays a normal touch to the end.
                touchPending = false;

                if (sliding) {
                    //超出滑动宽度控制
                    if (deltaX > slideWidth) {
                        // Capping the travel keeps an indicator's margin at 0 or below; under 10
                        // px of travel, the indicator stays hidden.
                        deltaX = slideWidth;
                    }
                    if (deltaX < 10) {
                        deltaX = 0;
                    }
                    if (currentX - downX > 0) {
                        if (endParams.getMarginEnd() != -slideWidth) {
                            endParams.setMarginEnd(-slideWidth);
                            endView.setLayoutParams(endParams);
                        }
                        if (startSlid && !endShown) {
                            startShown = true;
                            // The margin is travel minus slideWidth: with slideWidth 150 and a
                            // travel of 60, the margin is -90, so 60 px of the indicator shows.
                            startParams.setMarginStart((int) (deltaX - slideWidth));
                            startView.setLayoutParams(startParams);
                        }
                    } else {
                        if (startParams.getMarginStart() != -slideWidth) {
                            startParams.setMarginStart(-slideWidth);
                            startView.setLayoutParams(startParams);
                        }
                        if (endSlid && !startShown) {
                            endShown = true;
                            endParams.setMarginEnd((int) (deltaX - slideWidth));
                            endView.setLayoutParams(endParams);
                        }
                    }

                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                currentX = ev.getX(); currentY = ev.getY();
                float deltaX = Math.abs(currentX - downX) / 2;
                if (touchPending)
                    break;
                if (sliding) {
                    //左右移出逻辑处理
                    if (deltaX >= slideWidth) {
                        // Full travel counts as a completed swipe and both indicators fade over
                        // 250 ms, but the event is posted only if the indicator on that side was
                        // actually shown.
                        ValueAnimator hideAnimator = ObjectAnimator.ofObject(new AlphaEvaluator(), 1, 0);
                        hideAnimator.setDuration(250);
                        hideAnimator.start();
                        if ((currentX - downX) > 0) {
                            if (!startShown) {
                                return true;
                            }
                            EventBusHelper.postEvent(2001);
                            AnalyticsManager.logEvent("slide_back");
                        } else {
                            if (!endShown) {
                                return true;
                            }
                            EventBusHelper.postEvent(2002);
                            AnalyticsManager.logEvent("slide_forward");
                        }
                    } else {
                        // A short swipe springs back: the current start and end margins are passed
                        // as the animator's two values, and MarginEvaluator returns each of them
                        // to -slideWidth.
                        ValueAnimator hideAnimator = ObjectAnimator.ofObject(new MarginEvaluator(), startParams.getMarginStart(), endParams.getMarginEnd());
                        hideAnimator.setDuration(250);
                        hideAnimator.start();
                    }

                    return true;
                }
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isEnabled()){
            return super.onInterceptTouchEvent(ev);
        }else {
            return sliding;
        }
    }

    /**
     * Has the same effect as setSlidePageEnable: both set only the flag checked at the top of
     * dispatchTouchEvent.
     */
    public void setGestureEnable(boolean enable){
        gestureEnabled = enable;
    }

    public void setSlidePageEnable(boolean gestureEnable){
        this.gestureEnabled = gestureEnable;
    }

    /**
     * Drives the spring-back: from and to carry the start and end margins, and each frame moves
     * any margin not already at -slideWidth toward it by fraction t. For example, -40 with
     * slideWidth 150 at t = 0.5 gives -95. The work is done as side effects; the return value only
     * satisfies the interface.
     */
    class MarginEvaluator implements TypeEvaluator{

        @Override
        public Object evaluate(float t, Object from, Object to) {
            int startV = (int)from;
            int endV = (int)to;
            if (startV != -slideWidth) {
                startParams.setMarginStart((int) (startV + t * (-slideWidth - startV)));
                startView.setLayoutParams(startParams);
            }
            if (endV != -slideWidth){
                endParams.setMarginEnd((int) (endV + t * (-slideWidth - endV)));
                endView.setLayoutParams(endParams);
            }
            return to;
        }
    }

    /**
     * Fades both indicators together from alpha 1 to 0 as t goes from 0 to 1; prepareSlide
     * restores alpha 1 on the next down.
     */
    class AlphaEvaluator implements TypeEvaluator{

        @Override
        public Object evaluate(float t, Object from, Object to) {
            int startV = (int)from;
            int endV = (int)to;
            startView.setAlpha(startV + t * (endV - startV));
            endView.setAlpha(startV + t * (endV - startV));
            return to;
        }
    }

}

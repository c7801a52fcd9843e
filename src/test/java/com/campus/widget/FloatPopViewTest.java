/*
 * Checks in Robolectric that the floating ball, built over a RelativeLayout used as the activity's
 * content view, adds one child to that container on attach. It then checks that a down and up pair
 * on that child reaches the click listener once. Finally it checks that the child is gone after
 * detach once the main looper has run its queued work.
 */
package com.campus.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The floating full-screen ball over a page: a tap reports to its listener, detach removes it. */
@RunWith(RobolectricTestRunner.class)
public class FloatPopViewTest {

    @Test
    public void tapReachesTheListenerAndDetachRemovesTheBall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        FloatPopView pop = new FloatPopView(container, FloatPopView.Status.FULL_SCREEN);
        // A one-element array lets the anonymous listener change a count that the test reads
        // later, since locals captured by an anonymous class must be effectively final.
        final int[] taps = {0};
        pop.setClickListener(new FloatPopView.OnPopClickListener() {
            @Override
            public void onPopClick() {
                taps[0]++;
            }
        });

        pop.attachToParent();
        assertEquals(1, container.getChildCount());
        View ball = container.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point (5, 5), 50 ms apart, form one tap, so the assertion
        // below expects exactly one listener call.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, taps[0]);

        pop.detachFromParent();
        // The child count is read only after the main looper idles, so a removal queued on the
        // main thread by detach is counted too.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }
}

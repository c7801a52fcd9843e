/*
 * Opens the date dialog on a given date, turns its month wheel with synthetic touch events, sets
 * the day and confirms. It then checks the reported date string and that the dialog is closed.
 * Wheel positions are zero-based, so December is item 11 and day 5 is item 4.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.campus.base.R;
import com.campus.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The birthday picker: year, month and day wheels, confirm reports the date. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    @Test
    public void confirmReportsThePickedDateAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[1];
        DatePickerDialog dialog = new DatePickerDialog(activity, "1995-12-05");
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void getDate(String date) {
                picked[0] = date;
            }

            @Override
            public void onDateChanged(int year, int month, int day) {
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        WheelView month = (WheelView) dialog.findViewById(R.id.month);
        WheelView day = (WheelView) dialog.findViewById(R.id.day);
        assertEquals(11, month.getCurrentItem());
        assertEquals(4, day.getCurrentItem());
        // Dragging the month wheel down by ten rows turns it from December back to February,
        // and the day wheel then offers 28 days.
        int row = month.getHeight() / 5;
        // The drag covers ten rows, each a fifth of the wheel's height, so the month goes from
        // item 11 to item 1.
        drag(month, 10 * row);
        assertEquals(1, month.getCurrentItem());
        // Asking for item 30 (day 31) in February 1995, which is not a leap year, leaves the wheel
        // at item 27, day 28.
        day.setCurrentItem(30);
        assertEquals(27, day.getCurrentItem());

        // Confirming reports year-month-day with two-digit month and day, as the expected
        // "1995-02-28" shows.
        dialog.findViewById(R.id.tv_confrim).performClick();

        assertEquals("1995-02-28", picked[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Sends a down, one move and an up at x = 10, with the move and the up dy pixels below the
     * start and timed one and two seconds after the down.
     */
    private static void drag(WheelView wheel, int dy) {
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }
}

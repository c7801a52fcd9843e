/*
 * Keeps DatePickerDialog's day wheel matching the selected month. On each scroll step of the year
 * or month wheel, it reads both wheels and rebuilds the day adapter for that month's length.
 */
package com.campus.widget.dialog;

import com.campus.widget.wheelview.OnWheelChangedListener;
import com.campus.widget.wheelview.WheelView;

class WheelChangeListener implements OnWheelChangedListener {

    final DatePickerDialog outer;

    WheelChangeListener(DatePickerDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onScrolling(WheelView wheel) {
        // Indexes convert the same way as on confirm, so month index 1 in 2023 gives a 28-day
        // wheel.
        int year = outer.yearWheel.getCurrentItem() + 1950;
        int month = outer.monthWheel.getCurrentItem() + 1;
        outer.updateDayWheel(year, month);
        String date = (outer.yearWheel.getCurrentItem() + 1950) + "-"
                + ((outer.monthWheel.getCurrentItem() + 1) < 10 ? "0"
                + (outer.monthWheel.getCurrentItem() + 1) : (outer.monthWheel
                .getCurrentItem() + 1))
                + "-"
                + ((outer.dayWheel.getCurrentItem() + 1) < 10 ? "0"
                + (outer.dayWheel.getCurrentItem() + 1) : (outer.dayWheel
                .getCurrentItem() + 1));
    }

    /**
     * No work is needed when scrolling stops, because the day wheel has already been updated
     * during scrolling.
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
    }
}

/*
 * Handles the confirm tap of DatePickerDialog. It reads the three wheels and builds a yyyy-MM-dd
 * string. A date after the current moment is rejected with a toast; any other date is reported to
 * the dialog's listener and the dialog is closed.
 */
package com.campus.widget.dialog;

import android.view.View;

import com.campus.util.DateFormatUtils;
import com.campus.widget.ToastUtil;

import java.util.Date;

class DateConfirmListener implements View.OnClickListener {

    final DatePickerDialog outer;

    DateConfirmListener(DatePickerDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Wheel indexes are offsets: year index 0 is 1950, and month and day index 0 are 1.
        int year = outer.yearWheel.getCurrentItem() + 1950;
        int month = outer.monthWheel.getCurrentItem() + 1;
        int day = outer.dayWheel.getCurrentItem() + 1;

        // Month and day are zero-padded, so indexes 45, 2 and 4 give "1995-03-05".
        String date = (outer.yearWheel.getCurrentItem() + 1950) + "-"
                + ((outer.monthWheel.getCurrentItem() + 1) < 10 ? "0"
                + (outer.monthWheel.getCurrentItem() + 1) : (outer.monthWheel
                .getCurrentItem() + 1))
                + "-"
                + ((outer.dayWheel.getCurrentItem() + 1) < 10 ? "0"
                + (outer.dayWheel.getCurrentItem() + 1) : (outer.dayWheel
                .getCurrentItem() + 1));
        Date nowDate = DateFormatUtils.parseDate(
                date, "yyyy-MM-dd");
        Date nowTime = new Date();

        // The parsed date is midnight, so today's date is accepted while any later day is rejected
        // and the dialog stays open.
        if (nowDate.compareTo(nowTime) > 0) {
            ToastUtil.showToast("日期选择有误哦");
            return;
        }

        if (outer.listener != null) {
            outer.listener.getDate(date);
            outer.listener.onDateChanged(year, month, day);
        }
        outer.dismiss();
    }
}

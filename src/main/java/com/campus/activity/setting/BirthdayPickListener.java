/*
 * Receives date-picker events for the user detail screen. Each live date change refreshes the
 * shown age. The final date string is turned into a constellation, and both are recorded in the
 * activity's pending changes.
 */
package com.campus.activity.setting;

import java.util.Calendar;

import com.campus.service.UserService;
import com.campus.util.DateFormatUtils;
import com.campus.widget.dialog.DatePickerDialog;

class BirthdayPickListener implements DatePickerDialog.OnDateSelectedListener {
    final UserDetailActivity activity;

    BirthdayPickListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        // Age is only the difference between the current year and the picked year, so month and
        // day are ignored. It is shown but not put into changedInfo.
        this.activity.tvUserAge.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year));
    }

    @Override
    public void getDate(String date) {
        try {
            String constellation = UserService.calculateConstellation(DateFormatUtils.parseDate(date, "yyyy-MM-dd"));
            this.activity.tvUserConstellation.setText(constellation);
            this.activity.changedInfo.put("birthday", date);
            this.activity.changedInfo.put("constellation", constellation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

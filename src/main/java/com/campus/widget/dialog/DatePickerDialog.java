/*
 * Shows a three-wheel year, month and day picker in a dialog. onCreate inflates the layout, and
 * initViews seeds the wheels from the initial date or from defaults. WheelChangeListener rebuilds
 * the day wheel when the year or month wheel scrolls, and DateConfirmListener validates the
 * selection and reports it through OnDateSelectedListener. The wheels and the listener are
 * package-private so those two helper classes can read them.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.util.DateFormatUtils;
import com.campus.widget.wheelview.NumericWheelAdapter;
import com.campus.widget.wheelview.OnWheelChangedListener;
import com.campus.widget.wheelview.WheelView;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    private String initialDate;

    /**
     * Fallback date, 1995-12-05, used when no initial date is given or it fails to parse.
     */
    private int year = 1995;
    private int month = 12;
    private int day = 5;

    WheelView yearWheel, monthWheel, dayWheel;

    OnDateSelectedListener listener;

    /**
     * getDate receives the padded yyyy-MM-dd string, and onDateChanged receives the same date as
     * numbers with a 1-based month.
     */
    public interface OnDateSelectedListener {
        void getDate(String date);
        void onDateChanged(int year, int month, int day);
    }

    OnWheelChangedListener changeListener = new WheelChangeListener(this);

	/**
	 * Takes a 1-based month and treats any year divisible by 4 as leap, so February has 29 days in
	 * 2024 and 28 in 2023.
	 */
	private int getDaysInMonth(int year, int month) {
		boolean isLeap = (year % 4 == 0);
		if (month == 1 || month == 3 || month == 5 || month == 7
				|| month == 8 || month == 10 || month == 12) {
			return 31;
		} else if (month == 2) {
			return isLeap ? 29 : 28;
		}
		return 30;
	}

    public DatePickerDialog(Context context, String initialDate) {
        super(context, R.style.customDialogStyle);
        this.initialDate = initialDate;
    }

    private void initViews() {
        // A parse failure is caught and logged, leaving the default fields in place.
        if (!TextUtils.isEmpty(initialDate)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateFormatUtils.parseDate(initialDate, "yyyy-MM-dd"));
                year = calendar.get(Calendar.YEAR);
                // Calendar months are 0-based, so 1 is added to keep month 1-based like the wheel
                // values.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        yearWheel = findViewById(R.id.year);
        // Years run from 1950 to the current year, so a year's index is the year minus 1950.
        yearWheel.setAdapter(new NumericWheelAdapter(1950, Calendar.getInstance().get(Calendar.YEAR)));
        yearWheel.setLabel("年");
        yearWheel.setCyclic(true);
        yearWheel.addChangedListener(changeListener);

        monthWheel = findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        monthWheel.addChangedListener(changeListener);

        dayWheel = findViewById(R.id.day);
        // The day adapter is built from the seeded year and month so its length fits before the
        // day index is set; the day wheel itself gets no change listener.
        updateDayWheel(year, month);
        dayWheel.setLabel("日");
        dayWheel.setCyclic(true);

        // Indexes are set after the adapters exist; for example, 1995-12-05 selects indexes 45, 11
        // and 4.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);

        TextView confirmText = findViewById(R.id.tv_confrim);
        confirmText.setOnClickListener(new DateConfirmListener(this));
    }

    /**
     * Replaces the day adapter with one running from 1 to the month's length, shown as two digits.
     */
    final void updateDayWheel(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
                getDaysInMonth(year, month), "%02d");
        dayWheel.setAdapter(numericWheelAdapter);
    }


    public void setOnDateSelectedListener(
            OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date_picker);
        // initViews must follow setContentView, because the findViewById lookups only find views
        // in the content just set.
        initViews();
    }
}

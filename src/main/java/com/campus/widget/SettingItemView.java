/*
 * Builds a settings row in code as a horizontal layout of a stretching title, a value text and a
 * switch, then fills them from the view's styleable attributes. The switch is hidden unless
 * siv_switch is true. setChecked, isChecked and the listener still work on the switch when it is
 * hidden.
 */
package com.campus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;
import com.suke.widget.SwitchButton;

/**
 * A settings row: a title (attr siv_title), a value text on the right (attr siv_dec, setDecValue)
 * and, with siv_switch="true", a switch whose state isChecked/setChecked read and write.
 */
public class SettingItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView decView;
    private final SwitchButton switchButton;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        // The default 16dp side padding is applied only when the layout gave no padding on either
        // side, so padding set in XML is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        }
        setMinimumHeight((int) (52 * density));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xff222222);
        // A width of 0 with weight 1 lets the title take all the space that the value text and the
        // switch leave.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        decView = new TextView(context);
        decView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        decView.setTextColor(0xff888888);
        addView(decView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchButton = new SwitchButton(context);
        addView(switchButton, new LayoutParams((int) (48 * density), (int) (28 * density)));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        titleView.setText(a.getString(R.styleable.SettingItemView_siv_title));
        decView.setText(a.getString(R.styleable.SettingItemView_siv_dec));
        // When siv_switch is absent it counts as false, and GONE hides the switch so that it takes
        // no room.
        switchButton.setVisibility(a.getBoolean(R.styleable.SettingItemView_siv_switch, false) ? VISIBLE : GONE);
        a.recycle();
    }

    public void setDecValue(String value) {
        decView.setText(value);
    }

    public void setChecked(boolean checked) {
        // SwitchButton.setChecked tells no listener; toggle does, as a tap on the switch does.
        if (checked != switchButton.isChecked()) {
            switchButton.toggle(false);
        }
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}

package com.campus.widget.readmode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom bar of the read-mode screen; its buttons come from the layout.
 */
public class ReadModeBottomBar extends LinearLayout {

    public ReadModeBottomBar(Context context) {
        super(context);
    }

    public ReadModeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

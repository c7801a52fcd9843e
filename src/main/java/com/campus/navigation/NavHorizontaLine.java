/*
 * A full-width line one pixel high, colored base_line_bg, with equal top and bottom margins, sized
 * through LinearLayout params for a LinearLayout parent.
 */
package com.campus.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.campus.base.R;

public class NavHorizontaLine extends View {
    private LinearLayout.LayoutParams layoutParams;

    public NavHorizontaLine(Context context) {
        this(context, 0);
    }

    public NavHorizontaLine(Context context, int margin) {
        super(context);
        // The height of 1 is in pixels, not dp. The margin is also used as given in pixels, and
        // the single-argument constructor passes 0.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        this.setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.base_line_bg));
    }
}

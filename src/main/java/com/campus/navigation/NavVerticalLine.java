/*
 * A full-height line one pixel wide, colored nav_second_line_color, with equal top and bottom
 * margins in pixels, sized through LinearLayout params for a LinearLayout parent.
 */
package com.campus.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.campus.base.R;

public class NavVerticalLine extends View {
    private LinearLayout.LayoutParams layoutParams;

    public NavVerticalLine(Context context) {
        this(context, 0);
    }

    public NavVerticalLine(Context context, int margin) {
        super(context);
        // The width of 1 is in pixels. Because the margins are applied only to top and bottom, the
        // line is shortened at both ends inside its parent.
        layoutParams = new LinearLayout.LayoutParams(1,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        this.setLayoutParams(layoutParams);
        setBackgroundColor(getResources().getColor(R.color.nav_second_line_color));
    }
}

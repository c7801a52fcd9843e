/*
 * A LinearLayout that inflates layout_card_title into itself and sets the text of its
 * tv_card_title, either from a string resource id or from a plain string.
 */
package com.campus.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;

public class NavCardTitleView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private TextView titleView;

    public NavCardTitleView(Context context) {
        this(context, null);
    }

    public NavCardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById below finds the title among them.
        LayoutInflater.from(context).inflate(R.layout.layout_card_title, this, true);
        titleView = findViewById(R.id.tv_card_title);
    }

    public void setText(int stringId) {
        if (titleView != null) {
            titleView.setText(stringId);
        }
    }

    /**
     * A null or empty title is ignored, and whatever text was shown before stays.
     */
    public void setText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * A vertical LinearLayout card with the nav card's side padding and the base_root_bg background;
 * setTitle forwards a string resource to titleView only when titleView is non-null.
 */
package com.campus.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;

import java.util.ArrayList;
import java.util.List;

public class NavOfJokeCard extends LinearLayout {
    private Context context;
    private NavCardTitleView titleView;

    private List<TextView> jokeTexts = new ArrayList<>();
    private List<View> jokeViews = new ArrayList<>();

    public NavOfJokeCard(Context context) {
        this(context, null);
    }

    public NavOfJokeCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        int padding = getResources().getDimensionPixelOffset(R.dimen.nav_card_padding_lr);
        // The sides use the nav_card_padding_lr dimension, the top is 0 and the bottom is a raw 10
        // pixels.
        setPadding(padding, 0, padding, 10);
        setBackgroundColor(getResources().getColor(R.color.base_root_bg));
    }

    public void setTitle(int textId) {
        if (titleView != null) {
            titleView.setText(textId);
        }
    }
}

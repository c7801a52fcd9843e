/*
 * Builds one rounded TextView chip per hot word in the constructor and lays the chips out left to
 * right, starting a new line when the next chip would pass the right padding. onMeasure and
 * onLayout run the same wrapping walk, so the chips are laid out in the height that was measured;
 * a change to one walk must go into the other. Each chip carries its keyword as its tag, and
 * onClick posts that tag on the default EventBus.
 */
package com.campus.widget.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.campus.bean.HotWordItem;
import com.campus.service.AssistService;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The hot search words (AssistService.getHotWords) as chips that wrap onto new lines; a tap posts
 * a {@link SearchHotWordEvent} with the keyword, which the search screen searches for.
 */
public class SearchHotWordView extends ViewGroup implements View.OnClickListener {
    private final int spacing;

    public SearchHotWordView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // All gaps come from one 8dp unit: at density 2, spacing is 16px, the padding is 32px left
        // and right and 16px top and bottom, and each chip's padding is 24px by 8px.
        spacing = (int) (8 * density);
        setPadding(spacing * 2, spacing, spacing * 2, spacing);
        List<HotWordItem> words = AssistService.getHotWords();
        for (HotWordItem word : words) {
            TextView chip = new TextView(context);
            chip.setText(word.getKeyword());
            // The tag, not the shown text, is what onClick sends, so both are set to the same
            // keyword.
            chip.setTag(word.getKeyword());
            chip.setSingleLine(true);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setTextColor(0xff444444);
            chip.setPadding(spacing + spacing / 2, spacing / 2, spacing + spacing / 2, spacing / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xfff2f2f2);
            background.setCornerRadius(spacing * 2);
            chip.setBackgroundDrawable(background);
            chip.setOnClickListener(this);
            addView(chip);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast expects a String tag, which each chip added in the constructor has.
        EventBus.getDefault().post(new SearchHotWordEvent((String) v.getTag()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip may be at most the inner width wide and any height, so no single chip is
            // measured wider than one line's room.
            child.measure(MeasureSpec.makeMeasureSpec(maxRight - getPaddingLeft(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x above the left padding means the line already holds a chip, so the first chip on a
            // line is placed even when too wide and the walk never wraps without end. E.g. width
            // 364 and padding 32 give maxRight 332; a 120px chip moves x to 168, and a 200px chip
            // then ends at 368 > 332, so it wraps.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // The spacing added after each chip is the horizontal gap to the next one.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The given width is used whatever the spec mode; the height is the last line's top plus
        // its tallest chip plus the bottom padding, so with no chips it is just the two paddings.
        setMeasuredDimension(width, y + lineHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Widths here are the ones from the last measure pass, and the break test matches
        // onMeasure, so the lines break at the same chips.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Chips are top-aligned in their line; a shorter chip is not centred against a taller
            // one.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /** A tapped hot word. */
    public static class SearchHotWordEvent {
        /**
         * The keyword of the tapped chip.
         */
        private final String value;

        public SearchHotWordEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

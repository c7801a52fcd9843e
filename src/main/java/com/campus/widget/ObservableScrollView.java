/*
 * A ScrollView subclass that adds only the two standard constructors, so layouts can name it; its
 * scrolling is plain ScrollView.
 */
package com.campus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll container of the article screens.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

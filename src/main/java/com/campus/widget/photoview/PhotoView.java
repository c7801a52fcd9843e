package com.campus.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable image view; the served uk.co.senab.photoview PhotoView does the work.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

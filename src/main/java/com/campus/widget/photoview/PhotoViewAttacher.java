package com.campus.widget.photoview;

import android.widget.ImageView;

/**
 * The zoom handler of {@link PhotoView}; the served uk.co.senab.photoview attacher does the work.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    /** A tap on the view, with its coordinates. */
    public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    }

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}

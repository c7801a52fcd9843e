package com.campus.widget.wheelview;

/**
 * Told when a wheel's current item changes while it turns, and when it comes to rest.
 */
public interface OnWheelChangedListener {
    void onScrolling(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

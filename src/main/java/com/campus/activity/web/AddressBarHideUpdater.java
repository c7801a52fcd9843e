/*
 * Listener for the hide animation of the address bar. On each frame it moves the bar by the
 * animated offset and shrinks the web container's top padding by the same amount, so the page
 * follows the bar up.
 */
package com.campus.activity.web;

import android.animation.ValueAnimator;

import app.core.util.ResourceUtils;

import com.campus.base.R;

class AddressBarHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WebFragment fragment;
    AddressBarHideUpdater(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        fragment.address_bar.setTranslationY(value);
        // The value is zero or negative, so the padding here equals the bar height minus however
        // far the bar has slid.
        int ph = ResourceUtils.getDimensionPixelSize(R.dimen.address_bar_height) + ((int) value);
        fragment.layout_web_container.setPadding(0, ph, 0, 0);
    }

}

/*
 * Listener for the show animation of the address bar. Each frame moves the bar to the animated
 * offset and sets the container's top padding to the bar height plus that offset.
 */
package com.campus.activity.web;

import android.animation.ValueAnimator;

import app.core.util.ResourceUtils;

import com.campus.base.R;

class AddressBarShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WebFragment fragment;
    AddressBarShowUpdater(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        fragment.address_bar.setTranslationY(value);
        // The offset runs from negative up to zero, so the padding grows back to the full bar
        // height.
        int ph = ResourceUtils.getDimensionPixelSize(R.dimen.address_bar_height) + ((int) value);
        fragment.layout_web_container.setPadding(0, ph, 0, 0);
    }

}

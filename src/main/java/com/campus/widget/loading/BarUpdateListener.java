/*
 * Writes one animator's current value, from 0.4 to 1, into barScales at its bar index and requests
 * a redraw, so draw uses the new height.
 */
package com.campus.widget.loading;

import android.animation.ValueAnimator;

class BarUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BarsIndicatorController controller;

    final int index;

    BarUpdateListener(BarsIndicatorController controller, int index) {

        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        controller.barScales[index] = (float) valueAnimator.getAnimatedValue();
        controller.invalidateTarget();
    }

}

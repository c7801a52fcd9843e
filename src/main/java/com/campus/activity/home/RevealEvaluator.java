/*
 * Evaluator for the drag-back animation that eases childRoot toward its resting look by writing to
 * the view. It chooses by the layout's touch status whether to undo a vertical shift or a scale.
 */
package com.campus.activity.home;

import android.animation.TypeEvaluator;

class RevealEvaluator implements TypeEvaluator {
    final StartPageCallback owner;

    RevealEvaluator(StartPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // For status 2, alpha and translationY each close the remaining gap times fraction: alpha
        // 0.5 at fraction 0.5 becomes 0.75.
        if (owner.fragment.minStartLinearLayout.getTouchStatus() == 2) {
            float alpha = owner.fragment.childRoot.getAlpha();
            owner.fragment.childRoot.setAlpha(alpha + ((1.0f - alpha) * fraction));
            float translationY = owner.fragment.childRoot.getTranslationY();
            owner.fragment.childRoot.setTranslationY(translationY + ((-translationY) * fraction));
        } else {
            float alpha2 = owner.fragment.childRoot.getAlpha();
            owner.fragment.childRoot.setAlpha(alpha2 + ((1.0f - alpha2) * fraction));
            float scaleFactor = owner.fragment.childRoot.getScaleX();
            // Scale closes only a tenth of the remaining gap times fraction, so 0.9 at fraction 1
            // becomes 0.91.
            scaleFactor = scaleFactor + ((float) (0.1d * ((double) ((1.0f - scaleFactor) * fraction))));
            owner.fragment.childRoot.setScaleX(scaleFactor);
            owner.fragment.childRoot.setScaleY(scaleFactor);
        }
        return null;
    }
}

/*
 * Evaluator for the hide animation that fades childRoot out and moves it up toward -400 by writing
 * directly to the view.
 */
package com.campus.activity.home;

import android.animation.TypeEvaluator;

class HideEvaluator implements TypeEvaluator {
    final StartPageCallback owner;

    HideEvaluator(StartPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Works from the view's current values rather than the animator's endpoints, so frames
        // compound: at fraction 0.5, alpha 1 becomes 0.5 and translationY 0 becomes -200.
        float alpha = owner.fragment.childRoot.getAlpha();
        owner.fragment.childRoot.setAlpha(alpha * (1.0f - fraction));
        float translationY = owner.fragment.childRoot.getTranslationY();
        owner.fragment.childRoot.setTranslationY(translationY - ((400.0f + translationY) * fraction));
        return null;
    }
}

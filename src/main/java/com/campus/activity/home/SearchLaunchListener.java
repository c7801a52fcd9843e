/*
 * Runs when the hide animation ends: if the fragment's activity is still present and not
 * finishing, it starts SearchActivity with the "clipboard" extra set to true and cross-fades
 * between the screens.
 */
package com.campus.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.campus.activity.search.SearchActivity;

class SearchLaunchListener extends AnimatorListenerAdapter {
    final StartPageCallback owner;

    SearchLaunchListener(StartPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Activity activity = owner.fragment.getActivity();
        // The early return means no intent is built for an activity that is gone or closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("clipboard", true);
        owner.fragment.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

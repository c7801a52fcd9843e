/*
 * At the end of an animation, opens SearchActivity with the "clipboard" extra set to true, but
 * only while the fragment's activity exists and is not finishing.
 */
package com.campus.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.campus.activity.search.SearchActivity;

class SearchLaunchAnimListener extends AnimatorListenerAdapter {
  final MinHomeFragment fragment;

  SearchLaunchAnimListener(MinHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
      Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
      intent.putExtra("clipboard", true);
      this.fragment.startActivity(intent);
      // Uses no enter animation and the platform fade-out on exit, applied right after
      // startActivity.
      this.fragment.getActivity().overridePendingTransition(0, android.R.anim.fade_out);
    }
  }
}

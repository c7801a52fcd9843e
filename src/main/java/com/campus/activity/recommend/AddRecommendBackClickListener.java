/*
 * Debounced listener for the action-bar back button that hands each accepted click to the
 * activity's onClick.
 */
package com.campus.activity.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRecommendBackClickListener extends DebouncingOnClickListener {

  final AddRecommendActivity_ViewBinding binding;

  final AddRecommendActivity activity;

  AddRecommendBackClickListener(AddRecommendActivity_ViewBinding binding,
      AddRecommendActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {activity.onClick(v);
  }
}

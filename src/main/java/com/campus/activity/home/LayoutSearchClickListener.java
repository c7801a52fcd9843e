/*
 * Debounced click handler that the view binding installs on the search layout; each accepted click
 * goes to the fragment's onClick with the clicked view.
 */
package com.campus.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LayoutSearchClickListener extends DebouncingOnClickListener {
  final MinHomeFragment_ViewBinding binding;
  final MinHomeFragment fragment;

  LayoutSearchClickListener(MinHomeFragment_ViewBinding minHomeFragment_ViewBinding,
      MinHomeFragment fragment) {
    this.binding = minHomeFragment_ViewBinding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}

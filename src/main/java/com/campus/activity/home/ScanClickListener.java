/*
 * Debounced click handler that the view binding installs on the scan icon; every accepted click is
 * passed straight to the fragment's onClick with the tapped view.
 */
package com.campus.activity.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanClickListener extends DebouncingOnClickListener {
  final MinHomeFragment_ViewBinding binding;
  final MinHomeFragment fragment;

  ScanClickListener(MinHomeFragment_ViewBinding minHomeFragment_ViewBinding,
      MinHomeFragment fragment) {
    binding = minHomeFragment_ViewBinding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}

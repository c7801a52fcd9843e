/*
 * Forwards debounced clicks on the find-password text to the fragment's onClick. That method
 * passes them on to the fragment's callback when one is set.
 */
package com.campus.activity.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPasswordClickListener extends DebouncingOnClickListener {
  final PatternLockFragment_ViewBinding binding;

  final PatternLockFragment fragment;

  FindPasswordClickListener(PatternLockFragment_ViewBinding binding, PatternLockFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onClick(v);
  }
}

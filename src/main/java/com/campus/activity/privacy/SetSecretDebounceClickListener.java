/*
 * Debounced click handler that passes each accepted click to the fragment's onClick, which tells
 * the views apart by id.
 */
package com.campus.activity.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetSecretDebounceClickListener extends DebouncingOnClickListener {

  final SetSecretFragment_ViewBinding binding;

  final SetSecretFragment fragment;

  SetSecretDebounceClickListener(SetSecretFragment_ViewBinding binding, SetSecretFragment fragment
  ) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {fragment.onClick(v);
  }
}

/*
 * Debounced click handler that forwards each accepted click to the fragment's onClick, so all
 * bound views share one dispatch method.
 */
package com.campus.activity.privacy;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetSecretClickListener extends DebouncingOnClickListener {

  final SetSecretFragment_ViewBinding binding;

  final SetSecretFragment fragment;

  SetSecretClickListener(SetSecretFragment_ViewBinding binding, SetSecretFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {fragment.onClick(v);
  }
}

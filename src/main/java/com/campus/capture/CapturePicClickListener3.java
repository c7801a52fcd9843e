/*
 * Third debounced click handler, same as the others: each doClick forwards the clicked view to
 * CapturePicActivity.onClick through the activity captured by the constructor.
 */
package com.campus.capture;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CapturePicClickListener3 extends DebouncingOnClickListener {
  final CapturePicActivity_ViewBinding binding;

  final CapturePicActivity activity;

  CapturePicClickListener3(CapturePicActivity_ViewBinding binding, CapturePicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
     activity.onClick(view);
  }
}

package com.campus.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Like the other MinePic click listeners, it forwards the clicked view to MinePicActivity.onClick,
 * and DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables.
 */
class MinePicSecondClickListener extends DebouncingOnClickListener {
    final MinePicActivity activity;

    final MinePicActivity_ViewBinding owner;

    MinePicSecondClickListener(MinePicActivity_ViewBinding owner, MinePicActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}

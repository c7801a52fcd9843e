/*
 * Sends another bound view's clicks to EditBookmarActivity.onClick, after ButterKnife's debouncing
 * base class has filtered out repeat clicks that come too close together.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditBookmarkOtherClickListener extends DebouncingOnClickListener {

    final EditBookmarActivity_ViewBinding binding;
    final EditBookmarActivity activity;

    EditBookmarkOtherClickListener(EditBookmarActivity_ViewBinding binding, EditBookmarActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

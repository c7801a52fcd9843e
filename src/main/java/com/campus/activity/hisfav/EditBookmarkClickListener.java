/*
 * Sends debounced clicks on a view bound by EditBookmarActivity_ViewBinding to
 * EditBookmarActivity.onClick, which tells the views apart by their ids.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditBookmarkClickListener extends DebouncingOnClickListener {

    final EditBookmarActivity_ViewBinding binding;
    final EditBookmarActivity activity;

    EditBookmarkClickListener(EditBookmarActivity_ViewBinding binding, EditBookmarActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

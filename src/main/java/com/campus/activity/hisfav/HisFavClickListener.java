/*
 * Sends debounced clicks from HisFavActivity_ViewBinding to HisFavActivity.onClick, where the
 * views are told apart by id.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HisFavClickListener extends DebouncingOnClickListener {

    final HisFavActivity_ViewBinding binding;
    final HisFavActivity activity;

    HisFavClickListener(HisFavActivity_ViewBinding binding, HisFavActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

/*
 * Receives clicks on the restore row through ButterKnife's debouncing click listener, which drops
 * rapid repeat clicks, and passes each accepted click to SyncDataActivity.onClick.
 */
package com.campus.activity.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RestoreClickListener extends DebouncingOnClickListener {
    final SyncDataActivity_ViewBinding binding;
    final SyncDataActivity activity;

    RestoreClickListener(SyncDataActivity_ViewBinding binding, SyncDataActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

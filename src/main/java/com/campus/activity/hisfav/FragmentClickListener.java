/*
 * Butter Knife debouncing click listener created by the history fragment binding. The base class
 * drops rapid repeat clicks, and each accepted click is passed to the fragment's onClick, with the
 * binding held alongside.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentClickListener extends DebouncingOnClickListener {
    final HistoryFragment_ViewBinding binding;
    final HistoryFragment fragment;

    FragmentClickListener(HistoryFragment_ViewBinding historyFragment_ViewBinding, HistoryFragment historyFragment) {
        this.binding = historyFragment_ViewBinding;
        this.fragment = historyFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

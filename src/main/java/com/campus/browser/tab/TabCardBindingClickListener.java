/*
 * Debounced click listener for a view bound by TabCardFragment_ViewBinding.
 * DebouncingOnClickListener drops repeat clicks that arrive before the current one is handled, and
 * each accepted click goes to the fragment's onClick with the clicked view.
 */
package com.campus.browser.tab;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabCardBindingClickListener extends DebouncingOnClickListener {
    final TabCardFragment_ViewBinding binding;
    final TabCardFragment fragment;

    TabCardBindingClickListener(TabCardFragment_ViewBinding binding, TabCardFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick( view );
    }
}

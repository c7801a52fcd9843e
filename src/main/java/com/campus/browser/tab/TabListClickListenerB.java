/*
 * Click listener that drops rapid repeat clicks through its debouncing base and passes every
 * accepted click to the tab list fragment's onClick.
 */
package com.campus.browser.tab;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabListClickListenerB extends DebouncingOnClickListener {
    final TabListFragment fragment;

    final TabListFragment_ViewBinding binding;

    TabListClickListenerB(TabListFragment_ViewBinding binding, TabListFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

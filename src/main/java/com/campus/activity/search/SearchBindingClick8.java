/*
 * Sends one bound view's click to SearchActivity.onClick. The Butter Knife base class skips clicks
 * that arrive right after another debounced click.
 */
package com.campus.activity.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchBindingClick8 extends DebouncingOnClickListener {
    final SearchActivity_ViewBinding binding;
    final SearchActivity activity;
    SearchBindingClick8(SearchActivity_ViewBinding binding, SearchActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}

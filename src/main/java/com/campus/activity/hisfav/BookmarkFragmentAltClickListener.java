/*
 * Sends clicks on a view wired up by BookmarkFragment_ViewBinding to the fragment's single onClick
 * handler, once ButterKnife's debouncing base class has dropped rapid repeat clicks.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookmarkFragmentAltClickListener extends DebouncingOnClickListener {

    final BookmarkFragment_ViewBinding binding;
    final BookmarkFragment fragment;

    BookmarkFragmentAltClickListener(BookmarkFragment_ViewBinding binding, BookmarkFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

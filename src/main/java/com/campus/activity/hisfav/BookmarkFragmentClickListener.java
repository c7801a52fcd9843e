/*
 * Sends clicks from BookmarkFragment_ViewBinding to BookmarkFragment.onClick, with ButterKnife's
 * debouncing base class dropping repeat clicks that arrive before the previous click is done.
 */
package com.campus.activity.hisfav;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookmarkFragmentClickListener extends DebouncingOnClickListener {

    final BookmarkFragment_ViewBinding binding;
    final BookmarkFragment fragment;

    BookmarkFragmentClickListener(BookmarkFragment_ViewBinding binding, BookmarkFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}

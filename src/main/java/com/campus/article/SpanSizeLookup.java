/*
 * Span lookup for the category grid. Items whose channel adapter view type is 1, 3 or 5 take one
 * span; every other view type takes four.
 */
package com.campus.article;

import android.support.v7.widget.GridLayoutManager;

class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
     final CategoryFragment fragment;

    SpanSizeLookup(CategoryFragment fragment) {
         this.fragment = fragment;
    }

     @Override
    public int getSpanSize(int position) {
        int viewType = this.fragment.channelAdapter.getItemViewType(position);
        if (viewType == 1) {
            return 1;
        } else if (viewType == 3) {
            return 1;
        } else if (viewType == 5) {
            return 1;
        } else {
            return 4;
        }
    }
 }

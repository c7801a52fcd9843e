/*
 * Click handler that calls onCloseChannel on a CategoryFragment's callback. When the fragment has
 * no callback set, the click does nothing.
 */
package com.campus.article;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
     final CategoryFragment fragment;

    CategoryClickListener(CategoryFragment fragment) {
         this.fragment = fragment;
    }

     /**
      * Forwards the close button click to the fragment's callback.
      */
     @Override
    public void onClick(View v) {
        if (this.fragment.callback != null) {
            this.fragment.callback.onCloseChannel();
        }
    }
 }

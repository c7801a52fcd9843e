/*
 * Click handler for the add-channel icon that opens the category panel on its ArticleFragment.
 */
package com.campus.browser.fragments;

import android.view.View;

class CategoryToggleListener implements View.OnClickListener {
    final ArticleFragment  fragment;

    CategoryToggleListener(ArticleFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleCategory(true);
    }
}

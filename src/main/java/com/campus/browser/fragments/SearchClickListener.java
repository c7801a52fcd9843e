/*
 * Click handler for the search bar that opens SearchActivity and logs an article_search analytics
 * event.
 */
package com.campus.browser.fragments;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsManager;

import com.campus.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    SearchClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without an activity the fragment is detached, so the click does nothing.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
            fragment.getActivity().startActivity(intent);
            AnalyticsManager.logEvent("article_search");
        }
    }
}

/*
 * Linear layout manager for the tab list. It catches an IndexOutOfBoundsException thrown during a
 * layout pass, prints it, and lets the app continue.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Swallows the IndexOutOfBoundsException that may be thrown while laying out children.
 */
public class TabListLinearLayoutManger extends LinearLayoutManager {

    public TabListLinearLayoutManger( Context context ) {
        super( context );
    }

    @Override
    public void onLayoutChildren( RecyclerView.Recycler recycler, RecyclerView.State state ) {
        try {
            super.onLayoutChildren( recycler, state );
        }
        catch (IndexOutOfBoundsException e) {
            // After a catch, that pass stops where the exception arose, so children may stay
            // partly laid out until the next layout.
            e.printStackTrace();
        }
    }
}

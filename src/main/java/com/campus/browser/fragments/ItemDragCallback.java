/*
 * Drag callback for EditRecommendFragment that applies each drag step to the list behind the
 * fragment's adapter.
 */
package com.campus.browser.fragments;

class ItemDragCallback extends RecommendItemDragHelperCallback {
    final EditRecommendFragment fragment;

    ItemDragCallback(EditRecommendFragment recommendFragment) {
        this.fragment=recommendFragment;
    }

    @Override
    protected void moveItem(int from, int to) {
        fragment.adapter.moveItem(from, to);
    }
}

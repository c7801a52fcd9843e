/*
 * Delayed job posted by ArticleFragment.onChannelSelected that moves the pager to the chosen
 * channel's page.
 */
package com.campus.browser.fragments;

class PageSwitchTask implements Runnable {
    final ArticleFragment fragment;
    final int position;

    PageSwitchTask(ArticleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.viewpager.setCurrentItem(position);
    }
}

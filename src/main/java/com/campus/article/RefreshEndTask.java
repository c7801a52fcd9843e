/*
 * Stops the refresh indicator on the fragment of the given list callback.
 */
package com.campus.article;

class RefreshEndTask implements Runnable {
    final ArticleListCallback holder;
    RefreshEndTask(ArticleListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.refreshLayout.setRefreshing(false);
    }
}

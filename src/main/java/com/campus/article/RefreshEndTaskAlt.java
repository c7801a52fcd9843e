/*
 * Does the same as RefreshEndTask: it turns off the refresh indicator on the callback fragment's
 * layout.
 */
package com.campus.article;

class RefreshEndTaskAlt implements Runnable {
        final ArticleListCallback holder;
        RefreshEndTaskAlt(ArticleListCallback holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            holder.fragment.refreshLayout.setRefreshing(false);
        }
    }

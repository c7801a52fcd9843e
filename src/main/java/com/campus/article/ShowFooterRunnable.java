/*
 * Delayed task from CommentsFindCallback that adds the empty-list footer to the article list. It
 * then sets the comment adapter again, so the list includes the footer.
 */
package com.campus.article;

class ShowFooterRunnable implements Runnable {
     final CommentsFindCallback callback;

    ShowFooterRunnable(CommentsFindCallback callback) {
         this.callback = callback;
    }

     @Override
    public void run() {
        this.callback.activity.articleList.setFocusable(false);
        this.callback.activity.articleList.addFooterView(this.callback.activity.saFaFootView());
        this.callback.activity.articleList.setAdapter(this.callback.activity.jsBridge);
    }
 }

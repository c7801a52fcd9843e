/*
 * Posted with a delay by CommentsFindCallback to refill the article list. It makes the list
 * non-focusable, attaches the activity's comment adapter, and then appends the fetched comments
 * array to that adapter.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONArray;

class AppendCommentsRunnable implements Runnable {
     final CommentsFindCallback callback;
     final JSONArray comments;

    AppendCommentsRunnable(CommentsFindCallback callback, JSONArray comments) {
         this.callback = callback;
         this.comments = comments;
    }

     @Override
    public void run() {
        this.callback.activity.articleList.setFocusable(false);
        this.callback.activity.articleList.setAdapter(this.callback.activity.jsBridge);
        this.callback.activity.jsBridge.addComments(this.comments);
    }
 }

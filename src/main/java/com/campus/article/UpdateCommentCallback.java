/*
 * Completion handler for saving comments merged into an existing record. On success it clears the
 * input, adds the new comment to the comment adapter, removes the empty-list footer and clears the
 * dialog input, with no toast. On failure it only logs the error.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import app.core.util.Logger;

class UpdateCommentCallback extends SaveCallback {
     final CommentQueryCallback parent;
     final JSONObject comment;

    UpdateCommentCallback(CommentQueryCallback parent, JSONObject comment) {
         this.parent = parent;
         this.comment = comment;
    }

     @Override
    public void done(AVException e) {
        if (e == null) {
            parent.activity.commentInput.setText("");
            if (parent.activity.jsBridge != null) {
                parent.activity.jsBridge.addComment(comment);
            }
            if (parent.activity.articleList.getFooterViewsCount() > 0) {
                parent.activity.articleList.removeFooterView(parent.activity.saFaFootView());
            }
            // The count text is parsed and incremented, so "4" becomes "5". Non-numeric text is
            // caught and left unchanged.
            try {
                String s = parent.activity.commentCountView.getText().toString();
                int count = Integer.parseInt(s);
                count += 1;
                parent.activity.commentCountView.setText(String.valueOf(count));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (parent.activity.commentDialog != null) {
                parent.activity.commentDialog.clearInput();
            }
        } else {
            Logger.error(e.getMessage());
        }
    }
 }

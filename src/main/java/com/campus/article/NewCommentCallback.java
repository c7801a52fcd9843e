/*
 * Completion handler for saving a first comment record. On success it shows a toast, clears the
 * input, adds the new comment to the comment adapter, removes the empty-list footer and clears the
 * dialog input. On failure it only logs the error.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import app.core.util.Logger;
import com.campus.widget.ToastUtil;

class NewCommentCallback extends SaveCallback {
     final CommentQueryCallback parent;
     final JSONObject comment;

    NewCommentCallback(CommentQueryCallback parent, JSONObject comment) {
         this.parent = parent;
         this.comment = comment;
    }

     @Override
    public void done(AVException e) {
        if (e == null) {
            ToastUtil.showToast("评论成功");
            parent.activity.commentInput.setText("");
            if (parent.activity.jsBridge != null) {
                parent.activity.jsBridge.addComment(comment);
            }
            if (parent.activity.articleList.getFooterViewsCount() > 0) {
                parent.activity.articleList.removeFooterView(parent.activity.saFaFootView());
            }
            // The shown count is read back from the text view and incremented, so "4" becomes "5".
            // Text that is not an integer is caught and the count stays unchanged.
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

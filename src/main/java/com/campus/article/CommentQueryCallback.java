/*
 * Handles the lookup of an article's comment record before a new comment is saved. The record
 * keeps all of an article's comments as one string in its content field. If the query returns a
 * record, the new comment is merged into that string and saved back; otherwise a new
 * ArticleComment record is created. Either save hands the new comment object to its save callback.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import app.core.util.Logger;
import com.campus.widget.ToastUtil;

import java.util.List;

class CommentQueryCallback extends FindCallback<AVObject> {
     final ArticleDetailsActivity activity;
     final String content;
     final String articleId;

    CommentQueryCallback(ArticleDetailsActivity activity, String content, String articleId) {
         this.activity = activity;
         this.content = content;
         this.articleId = articleId;
    }

     @Override
    public void done(List<AVObject> avObjects, AVException avException) {
        if (avException == null) {
            int size = avObjects.size();
            if (size > 0) {// 已经存在该评论
                // Only the first matched record is used, and the merge stops with a toast when
                // isCanComment rejects the existing content.
                AVObject updateCommentObj = avObjects.get(0);
                String comment = updateCommentObj.getString("content");
                // 验证评论
                Logger.debug("jj", "isCanComment(comment)="+activity.isCanComment(comment));
                if (!activity.isCanComment(comment)) {
                    ToastUtil.showToast("评论不能超过3次");
                    return;
                }
                JSONObject newObj = activity.createComment(content);
                comment = activity.createComment(comment, newObj);
                updateCommentObj.put("content", comment);
                updateCommentObj.saveInBackground(new UpdateCommentCallback(this, newObj));
            } else {// 首次评论
                JSONObject newObj = activity.createComment(content);
                String comment = activity.createComment(null, newObj);
                AVObject commentObj = new AVObject("ArticleComment");
                commentObj.put("articleId", articleId);
                commentObj.put("content", comment);
                commentObj.saveInBackground(new NewCommentCallback(this, newObj));
            }
        } else {
            // When the query fails, the error is logged, the user sees no message and nothing is
            // saved.
            Logger.error(avException.getMessage());
        }
    }
 }

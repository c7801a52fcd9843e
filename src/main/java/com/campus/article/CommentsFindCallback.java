/*
 * Receives the comment-record query for an article and updates the detail screen. It sets the
 * comment count, adds or removes the empty-list footer, and schedules the parsed comments to be
 * appended to the comment adapter. The footer-count checks keep the footer from being added twice
 * or removed when it is absent.
 */
package com.campus.article;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import app.core.util.Logger;

import java.util.List;

class CommentsFindCallback extends FindCallback<AVObject> {
     final ArticleDetailsActivity activity;

    CommentsFindCallback(ArticleDetailsActivity activity) {
         this.activity = activity;
    }

     @Override
    public void done(List<AVObject> avObjects, AVException avException) {
        if (avException == null) {
            int size = avObjects.size();
            // When there is no record yet, the count is 0 and ShowFooterRunnable adds the footer
            // 500 ms later, but only if none is attached.
            if (size == 0) {
                activity.commentCountView.setText("0");
                if (activity.articleList.getFooterViewsCount() == 0) {
                    activity.articleList.postDelayed(new ShowFooterRunnable(this), 500);
                }
            } else {
                try {
                    AVObject updateCommentObj = avObjects.get(0);
                    String content = updateCommentObj.getString("content");
                    // The record's content is parsed as a JSON array, and its size becomes the
                    // shown count; a stored array of 4 shows "4".
                    JSONArray array = JSON.parseArray(content);
                    if (array != null && array.size() > 0) {
                        activity.commentCountView.setText(String.valueOf(array.size()));
               //隐藏footer的View
                        if (activity.articleList.getFooterViewsCount() > 0) {
                            activity.articleList.setFocusable(false);
                            activity.articleList.removeFooterView(activity.saFaFootView());
                        }
                    } else {
                        activity.commentCountView.setText("0");
               //显示footer的View
                        if (activity.articleList.getFooterViewsCount() == 0) {
                            activity.articleList.setFocusable(false);
                            activity.articleList.addFooterView(activity.saFaFootView());
                            activity.articleList.setAdapter(this.activity.jsBridge);
                        }
                    }
                    // Runs for both the empty and the non-empty array, handing over the parsed
                    // array, which may be empty or null, 500 ms later.
                    activity.articleList.postDelayed(new AppendCommentsRunnable(this, array), 500);
                } catch (Exception e) {
                    // A parse failure is logged, and the count and list stay as they were.
                    Logger.log(e.toString());
                }
            }
        } else {
            Logger.error(avException.toString());
        }
    }
 }

/*
 * Continues a comment submit once the article's comment record has been queried. If a record
 * exists and the activity allows another comment, the new comment is merged into its content and
 * the record is saved. If no record exists, a new ArticleComment record is created holding the
 * articleId and this comment. Saves report back through CommentSaveCallback, or
 * CommentSaveToastCallback for a new record.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.campus.widget.ToastUtil;

import java.util.List;

import app.core.util.Logger;

	class CommentFindCallback extends FindCallback<AVObject> {

		final HotArticleDetailsActivity activity;
		final String commentText;
		final String articleId;

		CommentFindCallback(HotArticleDetailsActivity activity, String commentText, String articleId) {
			this.activity = activity;
			this.commentText = commentText;
			this.articleId = articleId;
		}

		@Override
		public void done(List<AVObject> list, AVException e) {

			if (e == null) {

				if (list.size() > 0) {
					AVObject obj = list.get(0);
					String content = obj.getString("content");

					Logger.logFormat("isCanComment(comment)=" + activity.isCanComment(content), new Object[0]);
					// When isCanComment refuses the existing content, nothing is saved and only a
					// toast is shown.
					if (activity.isCanComment(content)) {
						JSONObject comment = activity.createComment(commentText);

						String commentContent = activity.createComment(content, comment);
						obj.put("content", commentContent);
						obj.saveInBackground(new CommentSaveCallback(this, comment));
					} else {
						ToastUtil.showToast("\u8bc4\u8bba\u4e0d\u80fd\u8d85\u8fc73\u6b21");
					}
				} else {
					JSONObject comment = activity.createComment(commentText);
					String commentContent = activity.createComment(null, comment);
					AVObject obj = new AVObject("ArticleComment");
					obj.put("articleId", articleId);
					obj.put("content", commentContent);

					obj.saveInBackground(new CommentSaveToastCallback(this, comment));
				}
			} else {
				Logger.logFormat(e.getMessage(), new Object[0]);
				ToastUtil.showToast("评论失败,请重试");
			}
		}
	}

/*
 * Takes a fetched object. When its content string is non-empty, it gives the activity a new
 * comment adapter and passes the content to the activity's local web view loader.
 */
package com.campus.article;

import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;

	class ArticleContentCallback extends GetCallback<AVObject> {

		final HotArticleDetailsActivity activity;

		ArticleContentCallback(HotArticleDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void done(AVObject content, AVException e) {
			if (content == null) {
				return;
			}

			String value = content.getString("content");
			if (!TextUtils.isEmpty(value)) {
				
				// A new adapter replaces any earlier one each time non-empty content arrives.
				activity.articleAdapter = new CommentAdapter(activity, null);
				activity.articleLocalWebView(value);
			}
		}
	}

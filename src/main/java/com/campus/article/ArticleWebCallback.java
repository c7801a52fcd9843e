/*
 * On a successful HTTP result with non-empty content, gives the activity a new comment adapter and
 * loads the content into its web view. A failed request shows the network-error state.
 */
package com.campus.article;

import android.text.TextUtils;

import app.net.http.HttpRequest.DataCallback;

	class ArticleWebCallback extends DataCallback {

		final HotArticleDetailsActivity activity;

		ArticleWebCallback(HotArticleDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResult(boolean success, String content) {
			if (success) {
				if (!TextUtils.isEmpty(content)) {

					activity.articleAdapter = new CommentAdapter(activity, null);
					activity.articleWebView(content);
				}
			} else {
				activity.loadingView.showNetError();
			}

		}
	}

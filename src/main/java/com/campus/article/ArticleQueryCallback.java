/*
 * Handles the query for an article's comment record. An empty result shows a count of 0 and posts
 * the footer attach. When a record is found, its content string is parsed as a JSON array of
 * comments, and the array's size becomes the shown count. The footer is removed when comments
 * exist and added otherwise. The adapter load is posted with a delay onto the list's queue, so it
 * runs after the footer change.
 */
package com.campus.article;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;

import java.util.List;

import app.core.util.Logger;

	class ArticleQueryCallback extends FindCallback<AVObject> {

		final HotArticleDetailsActivity activity;

		ArticleQueryCallback(HotArticleDetailsActivity activity) {
			this.activity = activity;

		}

		@Override
		public void done(List<AVObject> list, AVException e) {
			if (e == null) {
				if (list.size() == 0) {
					activity.commentCountView.setText("0");

					if (activity.commentList.getFooterViewsCount() == 0) {
						activity.commentList.postDelayed(new FooterAttachRunnable(this), 500);
					}

				} else {
					try {
						// Only the first record is read, and its content field holds the whole
						// comment list as JSON text. For example, two entries show a count of 2.
						JSONArray items = JSON.parseArray(list.get(0).getString("content"));
						if (items != null && items.size() > 0) {
							activity.commentCountView.setText(String.valueOf(items.size()));

							if (activity.commentList.getFooterViewsCount() > 0) {
								activity.commentList.setFocusable(false);
								activity.commentList.removeFooterView(activity.saFaFootView());
							}

						} else {
							activity.commentCountView.setText("0");
							if (activity.commentList.getFooterViewsCount() == 0) {
								activity.commentList.setFocusable(false);

								activity.commentList.addFooterView(activity.saFaFootView());
								activity.commentList.setAdapter(activity.articleAdapter);

							}

						}
						activity.commentList.postDelayed(new AdapterLoadRunnable(this, items), 500);

					} catch (Exception e1) {
						Logger.log(e1.toString());
					}
				}

			} else {
				Logger.log(e.toString());
			}
		}
	}

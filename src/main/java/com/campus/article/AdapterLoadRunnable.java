/*
 * Runs later on the comment list's message queue: it attaches the activity's comment adapter to
 * the comment list and appends the parsed comments to it.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONArray;

class AdapterLoadRunnable implements Runnable {
	final ArticleQueryCallback owner;
	final JSONArray items;

	AdapterLoadRunnable(ArticleQueryCallback owner, JSONArray items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		owner.activity.commentList.setFocusable(false);
		owner.activity.commentList.setAdapter(owner.activity.articleAdapter);
		owner.activity.articleAdapter.addComments(items);
	}
}

/*
 * Adds the activity's footer view to the comment list and then sets the adapter again, because
 * older Android versions need footers added before setAdapter.
 */
package com.campus.article;

class FooterAttachRunnable implements Runnable {
	final ArticleQueryCallback owner;

	FooterAttachRunnable(ArticleQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.commentList.setFocusable(false);
		owner.activity.commentList.addFooterView(owner.activity.saFaFootView());
		owner.activity.commentList.setAdapter(owner.activity.articleAdapter);
	}
}

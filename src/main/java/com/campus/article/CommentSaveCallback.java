/*
 * After an existing comment record saves, this clears the input, appends the comment to the
 * adapter, drops the footer and raises the shown count by one. On a save error it only logs, so
 * the input and the count stay as they were.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

import app.core.util.Logger;

	class CommentSaveCallback extends SaveCallback {
		final CommentFindCallback owner;
		final JSONObject comment;

		CommentSaveCallback(CommentFindCallback owner, JSONObject comment) {
			this.owner = owner;
			this.comment = comment;
		}

		@Override
		public void done(AVException e) {
			if (e == null) {
				owner.activity.commentEditText.setText("");
				if (owner.activity.articleAdapter != null)

					owner.activity.articleAdapter.addComment(comment);
				if (owner.activity.commentList.getFooterViewsCount() > 0)
					owner.activity.commentList.removeFooterView(owner.activity.saFaFootView());
				try {
					// The count is read back from the text view, so "3" becomes "4". Text that is
					// not a number is caught, and the count stays unchanged.
					int commentCount = Integer.parseInt(owner.activity.commentCountView.getText().toString());
					commentCount = commentCount + 1;
					owner.activity.commentCountView.setText(String.valueOf(commentCount));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (owner.activity.commentDialog != null)
					owner.activity.commentDialog.clearInput();
			} else {
				Logger.logFormat(e.getMessage(), new Object[0]);
			}
		}
	}

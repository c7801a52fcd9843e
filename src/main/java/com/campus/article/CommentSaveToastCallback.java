/*
 * Does the same steps as CommentSaveCallback for a newly created comment record, with a toast
 * shown first on success. The count text is incremented, so "0" becomes "1", and a parse failure
 * is only printed. A save error is logged, and nothing on screen changes.
 */
package com.campus.article;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.campus.widget.ToastUtil;

import app.core.util.Logger;

	class CommentSaveToastCallback extends SaveCallback {
		final CommentFindCallback owner;
		final JSONObject comment;

		CommentSaveToastCallback(CommentFindCallback owner, JSONObject comment) {
			this.owner = owner;
			this.comment = comment;
		}

		@Override
		public void done(AVException e) {
			if (e == null) {

				ToastUtil.showToast("\u8bc4\u8bba\u6210\u529f");
				owner.activity.commentEditText.setText("");
				// This is skipped when no adapter exists, so the comment then shows only in the
				// count.
				if (owner.activity.articleAdapter != null)
					owner.activity.articleAdapter.addComment(comment);
				if (owner.activity.commentList.getFooterViewsCount() > 0)
					owner.activity.commentList.removeFooterView(owner.activity.saFaFootView());
				try {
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

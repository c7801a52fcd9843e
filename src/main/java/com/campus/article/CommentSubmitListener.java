/*
 * Checks the comment dialog's text on click and submits it through the activity. The text is
 * trimmed first, so input that is only whitespace counts as empty and just changes the hint. More
 * than 200 characters shows a toast and keeps the dialog open. Otherwise the dialog hides, and the
 * comment is sent if a user is signed in; if not, a login dialog opens.
 */
package com.campus.article;

import android.text.TextUtils;
import android.view.View;

import app.common.settings.AppSettings;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.LoginDialogHelper;

	class CommentSubmitListener implements View.OnClickListener {

		final HotArticleDetailsActivity activity;

		   CommentSubmitListener(HotArticleDetailsActivity activity) {
			   this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			String comment = activity.commentDialog.etComment.getText().toString().trim();

			if (TextUtils.isEmpty(comment)) {
				activity.commentDialog.etComment.setHint("\u4eb2,\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u5185\u5bb9\u5462");
			} else if (comment.length()>200){
				ToastUtil.showToast("\u4eb2,\u5b57\u6570\u592a\u591a\u4e86\u54e6.");
			}else{
				activity.commentDialog.hide();
				if (AppSettings.getUser() != null) {
					activity.comment(activity.articleId, comment);
				} else {
					new LoginDialogHelper(activity).show();
				}
			}
		}
	}

/*
 * Submit handler for the comment dialog. It trims the input, answers empty text with a hint and
 * text over 200 characters with a toast. Otherwise it hides the dialog, then posts the comment if
 * a user is logged in or opens the login dialog if not.
 */
package com.campus.article;

import android.text.TextUtils;
import android.view.View;

import app.common.settings.AppSettings;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.LoginDialogHelper;

class CommentClickListener implements View.OnClickListener {
     final ArticleDetailsActivity activity;

    CommentClickListener(ArticleDetailsActivity activity) {
         this.activity = activity;
    }

     @Override
    public void onClick(View v) {
        String content = activity.commentDialog.etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            activity.commentDialog.etComment.setHint("亲,您还没有输入内容呢");
        } else if (content.length() > 200) {
            ToastUtil.showToast("亲,字数太多了哦.");
        } else {
            activity.commentDialog.hide();
            // 判断是否登录
            if (AppSettings.getUserInfo() != null) {
                activity.comment(activity.newsId, content);
            } else {
                new LoginDialogHelper(activity).show();
            }
        }
    }
 }

/*
 * Shows a bottom-anchored, full-width comment box with an input field and a send button. onCreate
 * stores the window, inflates the layout and looks up both views, then applies the window layout.
 * Because of that order, setSendListener and setWindowLayout only take effect once the dialog has
 * been created.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.campus.base.R;

public class ReplyCommentDialog extends Dialog {

    /**
     * Set in onCreate; setWindowLayout needs it and throws a NullPointerException if called
     * earlier.
     */
    private Window window = null;

    public EditText etComment;

    private TextView btnComment;

    public ReplyCommentDialog(Context context) {
        super(context, R.style.FullscreenDialogStyle);
    }

    public void clearInput() {
        // Safe to call before creation; it then does nothing.
        if (etComment != null)
            etComment.setText("");
    }

    public void setWindowLayout(int width, int height) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        //横向铺满
        wl.width = width;
        //设置高度
        wl.height = height;
        //设置位于手机屏幕底部
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        //弹出软键盘，点击在dialog外关闭dialog
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置发送评论的按钮监听器
     */
    public void setSendListener(View.OnClickListener listener) {
        // A null listener, or a call made before onCreate has found the button, is silently
        // ignored, so callers must set the listener after the dialog is shown.
        if (listener != null && btnComment != null) {
            btnComment.setOnClickListener(listener);
        }
    }

    public void findViews() {
        btnComment = findViewById(R.id.btn_article_comment);
        etComment = findViewById(R.id.et_article_comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        setContentView(R.layout.dialog_reply_comment);
        findViews();
        // FILL_PARENT is the older name for MATCH_PARENT, so the box spans the screen width and
        // wraps its content height.
        setWindowLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

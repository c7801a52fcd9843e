/*
 * Shows a login dialog holding a QQ icon. Tapping the icon starts a QQ login with the stored
 * callback, and any click handled here closes the dialog.
 */
package com.campus.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.core.util.ResourceUtils;
import app.user.login.QqLoginManager;

import com.campus.base.R;

public class LoginDialogHelper implements android.view.View.OnClickListener {
	private CustomDialog dialog;
	
	private ImageView qqIcon;
	
	private Context context;
	
	public com.campus.service.UserService.LoginCallback loginCallback;
	
	public LoginDialogHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Inflates a fresh view and dialog on each call, so show must run before onClick can use
	 * dialog.
	 */
	public void show(){
		View view = ResourceUtils.inflate(R.layout.dialog_login);
		qqIcon = view.findViewById(R.id.iv_qqicon);
		qqIcon.setOnClickListener(this);
		
		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setCancelButton(R.string.base_cancel, null);
		builder.setContentMargin(0);
		builder.setCustomView(view);
		dialog = builder.create();
		
		builder.setButtonsVisibility(View.GONE);
		dialog.showDialog();
	}

	public void setLoginCallback(
			com.campus.service.UserService.LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void onClick(View v) {
		// Only the QQ icon starts a login; the loginCallback set beforehand is passed on as is and
		// may be null.
		if(v == qqIcon){
			QqLoginManager manager = new QqLoginManager();
			manager.login(context, loginCallback);
		}
		// Runs for every click, closing the dialog whether or not a login was started.
		dialog.dismissDialog();		
	}
}

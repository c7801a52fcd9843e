/*
 * On tap, loads the folder tree at once when the user is logged in. Otherwise it opens the login
 * dialog, and LoginStateListener continues after a successful login.
 */
package com.campus.activity.hisfav;

import android.view.View;

import com.campus.widget.dialog.LoginDialogHelper;

import app.user.login.LoginState;

class LoginClickListener implements View.OnClickListener {
    
    final BookmarkFragment fragment;
    LoginClickListener(BookmarkFragment bookmarkFragment) {
        this.fragment = bookmarkFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (LoginState.isLoggedIn()) {
            this.fragment.loadFolderTree();
        } else {
            LoginDialogHelper sdialog = new LoginDialogHelper(this.fragment.getActivity());
            sdialog.setLoginCallback(new LoginStateListener(this));
            sdialog.show();
        }
    }
}

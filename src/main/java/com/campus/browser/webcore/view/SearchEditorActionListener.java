package com.campus.browser.webcore.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.campus.util.DeviceUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final FindInPageToolBar toolBar;

    SearchEditorActionListener(FindInPageToolBar findInPageToolBar) {
        toolBar = findInPageToolBar;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // Only this action ID hides the keyboard. Returning false leaves the action to the default
        // handling.
        if (actionID == 66) {
            DeviceUtils.hideKeyboard(toolBar.searchEdit);
        }
        return false;
    }

}

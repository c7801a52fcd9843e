/*
 * Editor-action handler for the find bar's search field. It hides the keyboard for the enter,
 * search and done codes, and it never consumes the action.
 */
package com.campus.browser.webcore.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.campus.util.DeviceUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final FindInPageToolBar toolBar;

    SearchEditorActionListener(FindInPageToolBar findInPageToolBar) {
        toolBar = findInPageToolBar;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // Only these action IDs hide the keyboard. Returning false leaves the action to the default
        // handling.
        if (actionID == KeyEvent.KEYCODE_ENTER || actionID == EditorInfo.IME_ACTION_SEARCH
                || actionID == EditorInfo.IME_ACTION_DONE) {
            DeviceUtils.hideKeyboard(toolBar.searchEdit);
        }
        return false;
    }

}

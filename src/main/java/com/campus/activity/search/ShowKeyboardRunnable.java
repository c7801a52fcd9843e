/*
 * Shows the keyboard for the search box when run, unless the activity is already finishing, in
 * which case it does nothing.
 */
package com.campus.activity.search;

import app.core.utils.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final SearchActivity activity;
    ShowKeyboardRunnable(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if( !activity.isFinishing() ) {
            KeyboardUtils.showKeyboard(activity.et_search);
        }
    }
}

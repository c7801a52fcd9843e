/*
 * Dialog button handler that dismisses the dialog, deletes every stored recent input through
 * InputRecentDao, then reloads the recent list on the fragment reached through the held listener.
 */
package com.campus.activity.search;

import app.database.InputRecentDao;

import com.campus.widget.dialog.CustomDialog;

class ClearRecentDialogListener implements CustomDialog.ClickListener {
    final ClearHistoryClickListener fragment;

    ClearRecentDialogListener(com.campus.activity.search.ClearHistoryClickListener listener) {
        this.fragment = listener;
    }

    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        InputRecentDao.getInstance().deleteAll();
        this.fragment.fragment.loadRecentSearches();
    }
}

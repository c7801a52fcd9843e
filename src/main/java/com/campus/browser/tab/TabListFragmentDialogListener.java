/*
 * When an entry is picked in a SelectListDialog, stores its position as the tab style in
 * AppSettings. The position is stored as is, with no mapping.
 */
package com.campus.browser.tab;

import com.campus.widget.dialog.SelectListDialog;

import app.common.settings.AppSettings;

class TabListFragmentDialogListener implements SelectListDialog.OnSelectListener {
    final TabListFragment fragment;

    TabListFragmentDialogListener(TabListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position) {
        AppSettings.setTabStyle(position);
    }
}

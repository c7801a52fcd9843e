/*
 * Stores the tapped row's position as the search engine choice, asks the activity to refresh its
 * engine icon, then closes the picker dialog.
 */
package com.campus.activity.search;

import android.view.View;
import android.widget.AdapterView;

import app.common.settings.AppSettings;

import com.campus.widget.dialog.CustomDialog;

//注册点击事件
class DialogItemClickListener implements AdapterView.OnItemClickListener{
    final SearchActivity activity;
    final CustomDialog dialog;
    DialogItemClickListener(SearchActivity activity , CustomDialog dialog ){
        this.activity = activity; this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is stored, so row order must match the engine indices AppSettings
        // uses.
        AppSettings.setSearchEngine( position );
        activity.updateEngineIcon();
        dialog.dismissDialog();
    }
}

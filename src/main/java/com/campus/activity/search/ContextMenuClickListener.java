/*
 * Acts on a tap in the search box's edit menu. The tapped TextView's label is compared with
 * localized strings to choose copy, cut, paste, paste-and-go, select or select-all, each applied
 * to the activity's et_search field. Afterwards the menu is dismissed and the activity's editMenu
 * reference is cleared.
 */
package com.campus.activity.search;

import android.view.View;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.util.DeviceUtils;

import app.analytics.AnalyticsManager;

class ContextMenuClickListener implements View.OnClickListener {
    final SearchActivity activity;
    ContextMenuClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        String menu = textView.getText().toString();
        // Items are matched by their displayed text, so a label that equals none of these strings
        // only closes the menu.
        if( menu.equals(activity.getString(R.string.search_copy)) ){
            //复制
            DeviceUtils.copyToClipboard( activity.et_search.getText().toString() );
            AnalyticsManager.logEvent("search_copy");
        }else if( menu.equals(activity.getString(R.string.search_cut)) ){
            //剪切
            DeviceUtils.copyToClipboard( activity.et_search.getText().toString() );
            activity.et_search.setText("");
            AnalyticsManager.logEvent("search_cut");
        }else if( menu.equals( activity.getString(R.string.search_paste) ) ){
            //粘贴
            int start = activity.et_search.getSelectionStart();
            activity.et_search.getText().insert(start, DeviceUtils.getClipboardText());
            AnalyticsManager.logEvent("search_parse");
        }else if( menu.equals(activity.getString(R.string.search_paste_goto))){
            //粘贴转到
            int count = activity.et_search.getText().toString().length();
            int start = activity.et_search.getSelectionStart();
            int end = activity.et_search.getSelectionEnd();
            // Only a full selection is replaced: with "hello" selected from 0 to 5 the clipboard
            // becomes the whole text. Any other selection gets the clipboard inserted at its
            // start, and the trimmed result is searched.
            if( start == 0 && end == count ){
                activity.et_search.setText(DeviceUtils.getClipboardText());
            }else{
                activity.et_search.getText().insert(start, DeviceUtils.getClipboardText());
            }
            activity.performSearch( activity.et_search.getText().toString().trim());
            AnalyticsManager.logEvent("search_parse_goto");
        }else if( menu.equals(activity.getString(R.string.search_select)) ){
            //选择
        }else if( menu.equals(activity.getString(R.string.search_select_all)) ){
            //全选
            activity.et_search.selectAll();
        }
        // Every branch reaches this point, so the menu closes after any item; editMenu must still
        // be set when the click arrives.
        activity.editMenu.dismiss();
        activity.editMenu = null;
    }
}

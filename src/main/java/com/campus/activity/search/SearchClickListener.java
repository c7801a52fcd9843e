/*
 * On a tap, passes 1 and the search box's current text to the activity's showEditMenu.
 */
package com.campus.activity.search;

import android.view.View;

//注册点击事件
class SearchClickListener implements View.OnClickListener{
    final SearchActivity activity;
    SearchClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showEditMenu( 1,  activity.et_search.getText().toString() );
    }
}

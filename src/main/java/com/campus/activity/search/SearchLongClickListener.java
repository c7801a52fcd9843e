/*
 * On a long press, passes 2 and the search box's text to showEditMenu, then returns false, so the
 * long click is not marked consumed.
 */
package com.campus.activity.search;

import android.view.View;

//注册长按触摸事件
class SearchLongClickListener implements View.OnLongClickListener{
    final SearchActivity activity;
    SearchLongClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        activity.showEditMenu( 2,  activity.et_search.getText().toString() );
        return false;
    }
}

package com.campus.activity.search;

import android.text.TextUtils;

import com.campus.browser.bean.InputRecentItem;

//注册历史条目点击事件
class RecentItemClickListener implements InputRecentAdapter.ItemClickListener{
    final SearchActivity activity;
    RecentItemClickListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(InputRecentItem item) {
        // Null items and items marked isSelect start no search. A row without content shows, and
        // searches, its URL.
        if( item != null && !item.isSelect ){
            activity.performSearch( TextUtils.isEmpty( item.content ) ? item.url : item.content );
        }
    }
}

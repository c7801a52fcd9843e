/*
 * Handles a tap on a recommendation row's add button. It asks RecommendDao to store the row's
 * item, then reports the result with a toast and, on success, updates the same view holder.
 */
package com.campus.activity.recommend;

import android.view.View;

import app.database.RecommendDao;

import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.widget.ToastUtil;

class RecommendAddClickListener implements View.OnClickListener {

    final PublicRecommendAdapter adapter;
    final RecommendItem item;
    final PublicRecommendAdapter.PublicRecommendViewHolder holder;

    RecommendAddClickListener(PublicRecommendAdapter adapter, RecommendItem item, PublicRecommendAdapter.PublicRecommendViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 添加模块
        int addRecommendResult;
        addRecommendResult = RecommendDao.getInstance().addRecommend(item);
        // A result of 1 hides the add button and shows the status label. 0 and -1 each show their
        // own message and leave the row unchanged. Any other value does nothing.
        if (addRecommendResult == 1) {
            ToastUtil.showToast(R.string.msg_add_recommend_success);
            holder.tv_add_recommend_status.setVisibility(View.VISIBLE);
            holder.tv_add_recommend.setVisibility(View.GONE);
        } else {
            if (addRecommendResult == 0) {
                ToastUtil.showToast(R.string.msg_add_recommend_exist);
            } else if (addRecommendResult == -1) {
                ToastUtil.showToast(R.string.msg_add_recommend_full);
            }
        }
    }
}

package com.campus.activity.recommend;

import android.view.View;

import java.util.List;

class RecommendListUpdater implements Runnable {

    final RecommendListLoader task;
    final List list;

    RecommendListUpdater(RecommendListLoader task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        // A null or empty list shows the empty layout; only a non-empty list reaches the adapter.
        if (null == task.fragment.mLayoutEmpty) {
            return;
        }
        if (null == list || list.size() == 0) {
            task.fragment.mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            task.fragment.mLayoutEmpty.setVisibility(View.GONE);
            if (null != task.fragment.adapter) {
                task.fragment.adapter.updateItems(list);
            }
        }
    }
}

/*
 * A tap on a recommended item posts event 1001 carrying the item's u field. It also logs analytics
 * event "recommend_card" with the item's uid under "recommend_card_uid".
 */
package com.campus.website.nav;

import android.view.View;

import app.analytics.AnalyticsManager;

import com.campus.browser.bean.RecommendItem;
import com.campus.util.EventBusHelper;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendCard.RecommendCardAdapter cardAdapter;
    final RecommendItem item;

    RecommendItemClickListener(RecommendCard.RecommendCardAdapter adapter, RecommendItem item) {
        this.cardAdapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        EventBusHelper.postEvent(1001, item.u);
        AnalyticsManager.logEventWithValue("recommend_card", "recommend_card_uid", item.uid);
    }

}

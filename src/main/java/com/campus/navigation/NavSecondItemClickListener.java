/*
 * Click handler for navigation items. It reads a URL and an analytics id stored as view tags, logs
 * the id when present, and posts the URL as event 1001 when it is non-empty.
 */
package com.campus.navigation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import com.campus.base.R;
import com.campus.util.EventBusHelper;

class NavSecondItemClickListener implements View.OnClickListener {
    final NavSecondItemView itemView;

    NavSecondItemClickListener(NavSecondItemView navSecondItemView) {
        this.itemView = navSecondItemView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.nav_url);
        Object extraInfo = v.getTag(R.id.nav_ids);
        // A view without a URL tag does nothing, not even logging.
        if (tag != null) {
            String url = tag.toString();
            ((TextView) v).getText().toString();
            if (extraInfo != null) {
                AnalyticsManager.logEvent(extraInfo.toString());
            }
            if (!TextUtils.isEmpty(url)) {
                EventBusHelper.postEvent(1001, url);
            }
        }
    }
}

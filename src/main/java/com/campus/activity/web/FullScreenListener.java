/*
 * Click handler for the full-screen pop that posts event 2011 with false, which WebFragment treats
 * as restoring the address bar.
 */
package com.campus.activity.web;

import com.campus.util.EventBusHelper;
import com.campus.widget.FloatPopView;

class FullScreenListener implements FloatPopView.OnPopClickListener {
    final WebFragment fragment;
    FullScreenListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPopClick() {
        EventBusHelper.postEvent(2011, Boolean.valueOf(false));
    }
}

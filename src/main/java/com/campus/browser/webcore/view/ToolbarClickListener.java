/*
 * Shared, stateless click listener that posts event code 1002 through EventBusHelper for whatever
 * view it is attached to.
 */
package com.campus.browser.webcore.view;

import android.view.View;

import com.campus.util.EventBusHelper;

final class ToolbarClickListener implements View.OnClickListener {

    public static final ToolbarClickListener instance = new ToolbarClickListener();

    @Override
    public final void onClick(View v) {
        EventBusHelper.postEvent(1002);
    }
}

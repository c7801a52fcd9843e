/*
 * Dismiss listener that stores the current epoch milliseconds through
 * AppSettings.setUpgradeDismissTime each time onDismiss runs.
 */
package com.campus.widget.dialog;

import app.common.settings.AppSettings;

final class DismissTimeListener implements CustomDialog.DismissListener {

	@Override
	public void onDismiss() {
		
		AppSettings.setUpgradeDismissTime(System.currentTimeMillis());
	}

}

/*
 * Button listener that dismisses the dialog, then starts the market intent from MarketUtil if some
 * activity can handle it, or shows a toast if none can.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.util.MarketUtil;
import com.campus.util.AppUtils;
import com.campus.widget.ToastUtil;

final class OpenMarketClickListener implements CustomDialog.ButtonClickListener {
	
	final Context context;
	
	OpenMarketClickListener(Context context) {
		
		this.context = context;
	}

	@Override
	public void onButtonClick(CustomDialog mDialog) {

		mDialog.dismissDialog();

		try {

			// The cast requires the stored context to be an Activity; any exception here, a failed
			// cast included, is caught below and only printed.
			Intent intent = MarketUtil.getMarketIntent((Activity) context);

			if (AppUtils.isIntentAvailable(intent)) {

				context.startActivity(intent);

			} else {

				ToastUtil.showToast("亲,你没有安装应用市场哦.");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
}

/*
 * Decides from stored upgrade JSON whether a newer version is on offer and can show the upgrade
 * dialog. shouldShowUpgrade compares the stored version with the app's version code and calls
 * showUpgradeDialog only when forced and prompting is allowed; the dialog wires in
 * OpenMarketClickListener, CancelClickListener and DismissTimeListener, which records when it
 * closes.
 */
package com.campus.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import app.core.util.ResourceUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.R;
import com.campus.util.AppUtils;
import app.common.settings.AppSettings;

public class UpgradeHelper {

	public static void showUpgradeDialog(Context context, String message) {

		// A null or empty message shows nothing.
		if (TextUtils.isEmpty(message)) {

			return;
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		builder.setNegativeButton(R.string.base_cancel, null);
		
		builder.setTitle(R.string.dialog_upgrade_title);

		builder.setMessage(message);

		builder.setMessageColor(ResourceUtils.getColor(R.color.base_text_color));

		builder.setMessageTextSize(ResourceUtils.getDimension(R.dimen.text_size14));

		builder.setMessageGravity(Gravity.CENTER);

		builder.setSecondaryTextColor(ResourceUtils.getColor(R.color.dialog_text_dec_color));

		builder.setPositiveButton(R.string.dialog_upgrade_confirm, new OpenMarketClickListener(context));

		builder.setNegativeButton(R.string.dialog_upgrade_cancle, new CancelClickListener());

		builder.setDismissListener(new DismissTimeListener());
		
		builder.create().showDialog();

	}
	
	/**
	 * Returns true when the stored version exceeds the app's version code, control is true and
	 * message is non-empty, even if no dialog appears. Example: stored 120, app 115, control true,
	 * isForce false gives true with no dialog. isFollow false overrides the stored prompt
	 * permission; parse errors or missing fields reach the catch and yield false.
	 */
	public static boolean shouldShowUpgrade(Context context, boolean isForce, boolean isFollow) {
		
		try {
			
			String json = AppSettings.getUpgradeInfo();
			
			if (TextUtils.isEmpty(json)) {
				
				return false;
			}
			
			JSONObject jObj = JSON.parseObject(json);
			
			int version = jObj.getInteger("version");
			
			int vcode = AppUtils.getVersionCode();
			
			boolean control = jObj.getBoolean("control");
			
			String message = jObj.getString("message");
			
			boolean canShowPrompt = AppSettings.canShowUpgradePrompt();
			
			if (!isFollow) {
				
				canShowPrompt = true;
			}
			
			if (version > vcode && control && !TextUtils.isEmpty(message)) {
				
				if (isForce && canShowPrompt) {
					
					showUpgradeDialog(context, message);
				}
				
				return true;
			}
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return false;
	}
	
}

/*
 * Applies the home choice pending in SHomeFragment once the user confirms: it saves the fragment's
 * mode and url to AppSettings, finishes every BrowserActivity tracked by ActivityStack, then
 * relaunches the app from its launcher entry and closes the settings activity.
 */
package com.campus.activity.setting.fragment;

import android.content.Intent;

import app.core.ActivityStack;
import app.common.settings.AppSettings;

import com.campus.activity.BrowserActivity;
import com.campus.widget.dialog.CustomDialog;

class HomeSwitchConfirmListener implements CustomDialog.ButtonClickListener {
    final SHomeFragment fragment;

    HomeSwitchConfirmListener(SHomeFragment sHomeFragment) {
        this.fragment = sHomeFragment;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        AppSettings.setHomeMode(this.fragment.mode);
        AppSettings.setHomeUrl(this.fragment.url);
        ActivityStack.getInstance().finishActivitiesOf(BrowserActivity.class);
        // getLaunchIntentForPackage is asked for this app's own package, so the relaunch opens the
        // app's normal entry screen with the new home settings.
        Intent intent = this.fragment.getActivity().getPackageManager().getLaunchIntentForPackage(this.fragment.getActivity().getPackageName());
        // Restart the app in a fresh task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.fragment.getActivity().startActivity(intent);
        this.fragment.getActivity().finish();
    }
}

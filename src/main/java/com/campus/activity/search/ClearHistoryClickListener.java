/*
 * Handles a tap on the clear-history control of the recent-input fragment. It logs an analytics
 * event and shows a centered confirmation dialog whose confirm button, drawn in the warning color,
 * hands off to ClearRecentDialogListener, while cancel passes no listener.
 */
package com.campus.activity.search;

import android.view.Gravity;
import android.view.View;

import app.analytics.AnalyticsManager;
import app.core.util.ResourceUtils;

import com.campus.base.R;
import com.campus.widget.dialog.CustomDialog;

//注册历史清理按钮的点击事件监听器
class ClearHistoryClickListener implements View.OnClickListener{
    final InputRecentFragment fragment;
    ClearHistoryClickListener( InputRecentFragment fragment ){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        AnalyticsManager.logEvent("search_clear_history");
        CustomDialog.Builder builder = new CustomDialog.Builder( fragment.getActivity() );
        builder.setTitleResource( R.string.search_history_dialog_clear_title );
        builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
        builder.setCancelButton(ResourceUtils.getString(R.string.base_cancel), null);
        builder.setConfirmButton(ResourceUtils.getString(R.string.base_clear_all), new ClearRecentDialogListener( this ));
        // Touching outside the dialog does not dismiss it, so a stray touch cannot close the
        // prompt.
        builder.setCancelOnTouchOutside(false);
        builder.setGravity(Gravity.CENTER);
        builder.create().showDialog();
    }
}

/*
 * Lets the user back up or restore bookmarks and history, each chosen by a switch whose state is
 * kept in preferences. Taps on the backup and restore rows reach onClick. If both switches are
 * off, it shows a message and stops; otherwise it shows a confirmation dialog. The dialog's
 * confirm listener performs the backup directly or queues the restore as a background task.
 * Analytics page timing brackets each resumed period.
 */
package com.campus.activity.mine;

import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsManager;
import app.core.util.PreferenceHelper;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.SettingItemView;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

/**
 * backup & restore user's data
 * 1. bookmark
 * 2. history
 */
public class SyncDataActivity extends BaseActivity {

    @BindView(R.id.siv_data_bookmark)
    SettingItemView siv_data_bookmark;
    @BindView(R.id.siv_data_history)
    SettingItemView siv_data_history;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sync_data;
    }

    @Override
    protected void initView(View contentView) {
        // The switches are set before their listeners are attached, so loading the saved state
        // does not write it back. Bookmarks default to on and history to off.
        siv_data_bookmark.setChecked(PreferenceHelper.get("backup_restore_bookmark", true));
        siv_data_history.setChecked(PreferenceHelper.get("backup_restore_histroy", false));

        siv_data_bookmark.setOnCheckedChangeListener(new BookmarkSwitchListener(this));
        siv_data_history.setOnCheckedChangeListener(new HistorySwitchListener(this));
    }

    @Override
    @OnClick({R.id.ll_backup_data, R.id.ll_restore_data})
    public void onClick(View view) {
        final CustomDialog.Builder builder;
        CustomDialog.ButtonClickListener buttonClickListener;
        // Example: with bookmarks off and history on, a backup tap passes the check, and the
        // dialog's confirm button later saves history only.
        switch (view.getId()) {
            case R.id.ll_backup_data: // backup data
                if (!siv_data_bookmark.isChecked() && !siv_data_history.isChecked()) {
                    ToastUtil.showToast(R.string.msg_select_sync_data);
                    return;
                }
                builder = new CustomDialog.Builder(this);
                builder.setTitleResource(R.string.mine_dialog_backup_title);
                builder.setCancelButton(R.string.base_cancel, null);
                buttonClickListener = new BackupConfirmListener(this);
                break;
            case R.id.ll_restore_data: // restore data
                if (!siv_data_bookmark.isChecked() && !siv_data_history.isChecked()) {
                    ToastUtil.showToast(R.string.msg_select_sync_data);
                    return;
                }
                builder = new CustomDialog.Builder(this);
                builder.setTitleResource(R.string.mine_dialog_restore_title);
                builder.setCancelButton(R.string.base_cancel, null);
                buttonClickListener = new RestoreConfirmListener(this);
                break;
            // Any other view id returns early, which also keeps builder from being used
            // unassigned.
            default:
                return;
        }
        // Shared tail: the two branches differ only in title and confirm listener, and cancel gets
        // a null listener.
        builder.setConfirmButton(R.string.base_ok, buttonClickListener);
        builder.setGravity(Gravity.CENTER);
        builder.create().showDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.onPageEnd(SyncDataActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.onPageStart(SyncDataActivity.class.getSimpleName());
    }
}

/*
 * Settings screen for downloads with two switch rows backed by AppSettings and a row that opens
 * SelectFileActivity to pick the download folder; the current folder is shown as text. Tapping a
 * switch row flips the stored setting and then sets the switch from the stored value, so the
 * switch mirrors AppSettings rather than its own state. The path text is refreshed again in
 * onResume, so a folder chosen in SelectFileActivity shows on return.
 */
package com.campus.activity.download;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.DeviceUtils;
import com.campus.util.FileUtils;
import com.campus.widget.TitleBarView;
import com.suke.widget.SwitchButton;

import app.download.map.EditorRegistry;
import app.common.settings.AppSettings;

import java.util.Map;

public class DownloadConfigActivity extends BaseActivity {

    private TextView currentPathView;

    @BindView(R.id.tbv_setting_download_config)
    TitleBarView tbv_setting_download_config;

    @BindView(R.id.sb_delete_package)
    SwitchButton sb_delete_package;

    @BindView(R.id.sb_download_other)
    SwitchButton sb_download_other;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dwonload_config;
    }

    @Override
    protected void initView(View container) {

        currentPathView = findViewById(R.id.tv_current_path);

        sb_delete_package.setChecked(AppSettings.isDeletePackageEnabled());
        // The download-other switch is made visible if any package listed in
        // EditorRegistry.editors is installed. The check repeats for each installed package, with
        // the same result each time.
        for (Map.Entry<String, String> entry : EditorRegistry.editors.entrySet()) {
            String packageName = entry.getKey();
            String className = entry.getValue();
            if (DeviceUtils.isPackageInstalled(packageName)) {//统计应用商店是否下载有通过intent启动的应用
                sb_download_other.setVisibility(View.VISIBLE);
                sb_download_other.setChecked(AppSettings.isDownloadOtherEnabled());
            }
        }

        showCurrentPath();
    }

    private void showCurrentPath() {
        String targetPath = AppSettings.getDownloadFolder().getAbsolutePath();
        // Falls back to FileUtils.getDownloadDirectory() when the configured path string is empty.
        if (TextUtils.isEmpty(targetPath) && FileUtils.getDownloadDirectory() != null) {
            targetPath = FileUtils.getDownloadDirectory().getAbsolutePath();
        }
        String formatString = getString(R.string.download_current_path);
        // download_current_path is a format string with one placeholder, which is filled with the
        // path.
        String msg = String.format(formatString, targetPath);
        currentPathView.setText(msg);
    }

    @OnClick({R.id.layout_delete_package, R.id.layout_download_config, R.id.layout_download_other})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_delete_package:
                AppSettings.setDeletePackageEnabled(!AppSettings.isDeletePackageEnabled());
                sb_delete_package.setChecked(AppSettings.isDeletePackageEnabled());
                break;
            case R.id.layout_download_other:
                AppSettings.setDownloadOtherEnabled(!AppSettings.isDownloadOtherEnabled());
                sb_download_other.setChecked(AppSettings.isDownloadOtherEnabled());
                break;
            case R.id.layout_download_config:
                Intent intent = new Intent(this, SelectFileActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh while the path view has not been found yet, since showCurrentPath
        // would otherwise call setText on null.
        if (currentPathView == null) return;
        showCurrentPath();
    }
}

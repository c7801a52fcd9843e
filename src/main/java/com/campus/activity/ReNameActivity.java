/*
 * Screen with a single text field for editing a name passed in the intent. initView fills the
 * field, selects either all of it for a custom website or the part before the last dot, focuses it
 * with the keyboard after a short delay, and hands the title bar's confirm action to
 * RenameConfirmListener. renameFile renames the file behind the DownloadBean from the info extra,
 * updates the download record and posts event 1302 carrying the new name.
 */
package com.campus.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.EventBusHelper;
import com.campus.util.FileUtils;
import com.campus.widget.TitleBarView;
import com.campus.widget.ToastUtil;
import com.plus.videoplayer.util.FileResolver;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadManager;

import java.io.File;

/**
 * 重命名文件
 */

public class ReNameActivity extends BaseActivity {

    public static final int DOWNLOAD = 1;
    public static final int USERNAME = 2;
    public static final int DOWNLOAD_FILE = 3;
    public static final int CUSTOM_WEBSITE = 4;
    /**
     * As a static field it hides Activity.RESULT_OK (-1) inside this class, so RESULT_OK here
     * means 1205.
     */
    public static final int RESULT_OK = 1205;

    @BindView(R.id.tbv_rename)
    TitleBarView tbv_rename;
    @BindView(R.id.et_rename)
    EditText et_rename;

    private DownloadBean downloadBean;

    /**
     * Read from the from extra and defaults to DOWNLOAD when that extra is absent.
     */
    public int from = DOWNLOAD;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rename;
    }

    @Override
    protected void initView(View v) {
        setSwipeBackEnable(false);
        tbv_rename.setTitle(R.string.download_rename_title);

        String name = getIntent().getStringExtra("name");
        et_rename.setText(name);
        from = getIntent().getIntExtra("from", DOWNLOAD);
        // renameFile reads the file URI from this bean, so it needs an info extra to have been
        // passed.
        downloadBean = getIntent().getParcelableExtra("info");
        if (from == CUSTOM_WEBSITE) {
            et_rename.selectAll();
            tbv_rename.setTitle(R.string.setting_home_page_custom);
        } else {
            // Selecting up to the last dot leaves the extension out. For report.pdf, characters 0
            // to 6 (report) are selected; a name with no dot, or with its only dot first as in
            // .nomedia, is selected in full.
            int position = et_rename.getEditableText().toString().lastIndexOf('.');
            if (position > 0)
                et_rename.setSelection(0, position);
            else
                et_rename.selectAll();
        }

        // Focus and the keyboard are deferred 250 ms to RenameFocusRunnable instead of being set
        // during initView.
        et_rename.postDelayed(new RenameFocusRunnable(this), 250);
        tbv_rename.setTitleBarConfirmListener(new RenameConfirmListener(this));
    }

    /**
     * Nothing happens, and the screen stays open, if the URI resolves to no file, the file is
     * missing or FileUtils.renameFile reports failure. On success the download record takes the
     * new name, event 1302 carries it under name, the screen closes and a toast is shown.
     */
    void renameFile(String rename) {
        File file = FileResolver.resolveFile(this, Uri.parse(downloadBean.getFileUri()));
        if (file != null && file.exists() && FileUtils.renameFile(file.getAbsolutePath(), rename)) {
            DownloadManager.getInstance().updateDownload(downloadBean.getId(), rename, true);
            Bundle bundle = new Bundle();
            bundle.putString("name", rename);
            EventBusHelper.postEvent(1302, bundle);
            finish();
            ToastUtil.showToast(R.string.msg_copy_success);
        }
    }
}

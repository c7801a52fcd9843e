/*
 * Confirm action of the delete dialog. Each selected bean is removed from the download manager,
 * its local file is deleted and its path is rescanned, while each unselected bean goes into a new
 * list. Half a second later ListUpdateRunnable swaps that list into the activity and leaves edit
 * mode.
 */
package com.campus.activity.download;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.campus.base.BrowserApp;
import com.campus.util.FileUtils;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadManager;

import app.core.util.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * 删除选中项回调实现类
 *
 * <p>该类实现了 {@link CustomDialog.ClickListener} 接口，负责处理对话框按钮点击事件，
 * 执行删除选中下载文件的操作，并更新界面显示。
 */
class DeleteSelectedCallback implements CustomDialog.ClickListener {
    /** 创建该回调的Activity实例 */
    final DownloadListFileActivity activity;

    /**
     * 初始化删除回调实例
     *
     * @param activity 下载列表Activity实例
     */
    DeleteSelectedCallback(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        if (activity.downloadList != null) {
            ArrayList list = new ArrayList();
            for (DownloadBean bean : activity.downloadList) {
                if (bean.isSelected()) {
                    // Each selected download is removed with its own call, passing a one-element
                    // id array.
                    DownloadManager.getInstance().removeDownloads(new int[]{bean.getId()});
                    if (!TextUtils.isEmpty(bean.getLocalUri())) {
                        try {
                            Uri download = Uri.parse(bean.getLocalUri());
                            if (download != null) {
                                // The path of the parsed local URI is deleted recursively, so a
                                // directory would go with its contents, and the path is then
                                // passed to the media scanner.
                                FileUtils.deleteRecursively(new File(download.getPath()));
                                MediaScannerConnection.scanFile(BrowserApp.getAppContext(),
                                        new String[]{download.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            // A failing parse or delete is only logged, and the loop moves on to
                            // the next bean.
                            Logger.error(e);
                        }
                    }
                } else {
                    list.add(bean);
                }
            }
            // postDelayed on the decor view runs the list swap on the main thread after 500 ms,
            // not straight away.
            activity.getWindow().getDecorView().postDelayed(new ListUpdateRunnable(this, list), 500L);
        }
    }
}

/*
 * Starts downloads for the browser, either by handing the URL to an installed package listed in
 * EditorRegistry.editors or by queueing a DownloadRequest with the in-app DownloadManager. A
 * queued request gets a resolved file name, a MIME type, the user agent and a callback built per
 * Context. The class also builds the dialogs of the download flow: the mobile-network
 * confirmation, the file name and size dialog, and the duplicate-file alert. Static fields carry
 * state between calls: originFileSize is written when a request is built and read when the file
 * dialog shows the size, and dialog holds the last file or duplicate dialog for
 * updateDialogFileName.
 */
package com.campus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppContext;
import app.task.AsyncExecutor;
import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;
import app.download.map.EditorRegistry;
import app.common.settings.AppSettings;

import com.campus.base.R;
import com.campus.bean.SnifferInfo;
import com.campus.browser.webcore.MixedWebView;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.ConfirmResultHolder;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadClient;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadManager;
import com.transsion.downloader.DownloadRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载
 */
public class DownloadHelper {
    /**
     * Both showDownloadFileDialog and showDuplicateFileDialog overwrite this, and nothing here
     * clears it, so it refers to whichever of the two was shown last.
     */
    public static CustomDialog dialog; //下载文件弹框
    /** The size FileSizeTask probed before the file dialog was there to show it. */
    public static long pendingFileSize;
    /** When the file dialog was shown last; cleared when it is dismissed. */
    public static long lastShowTime;
    /**
     * Content length of the latest request built by startDownload or startDownloadWithName.
     * showDownloadFileDialog uses it only when it is greater than zero and otherwise falls back to
     * pendingFileSize.
     */
    public static long originFileSize;


    /**
     * 找到系统安装的浏览器
     *
     * @return 浏览器信息
     */
    public static HashMap<String, String> findInstalledBrowserInfo() {
        // 值中包含应用名称和图标，不全是字符串
        HashMap map = new HashMap<>();
        Context context = AppContext.getInstance().getContext();
        // Keys are package names and values are class names. The iteration order of the map
        // decides which installed package is chosen, because the first match returns.
        for (Map.Entry<String, String> entry : EditorRegistry.editors.entrySet()) {
            PackageInfo packageInfo = DeviceUtils.findInstalledPackage(entry.getKey());
            if (packageInfo != null) {
                map.put("package", entry.getKey());
                map.put("class", entry.getValue());
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // The label is a CharSequence and the icon at the next line is a Drawable, so
                // callers must cast the "appName" and "icon" values rather than treat them as
                // Strings.
                map.put("appName", applicationInfo.loadLabel(context.getPackageManager()));
                map.put("icon", applicationInfo.loadIcon(context.getPackageManager()));
                return map;
            }
        }
        // Reached when none of the registered packages is installed. startDownload treats null as
        // a reason to use the in-app downloader.
        return null;
    }

    /**
     * 嗅探下载
     */
    public static void startSnifferDownload(Context context, MixedWebView webView, List<SnifferInfo> snifferInfoList) {
        // Only a list with exactly one entry starts a download. A null, empty or longer list does
        // nothing.
        if (snifferInfoList != null && snifferInfoList.size() > 0) {
            if (snifferInfoList.size() == 1) {
                SnifferInfo info = snifferInfoList.get(0);
                // By parameter position, the title is passed only as defaultFileName, and the
                // page's original URL is passed as userAgent.
                DownloadHelper.startDownloadWithName(context, info.url, null, info.type, webView.getOriginalUrl(), info.length, info.title);
            }
        }
    }

    /**
     * 创建下载监听下载
     */
    public static DownloadCallbackAdapter newDownloadListener(Context context) {
        DownloadCallbackAdapter downloadCallbackAdapter = new DownloadCallback(context);
        // The name is the Context's hashCode, so listeners created for the same Context instance
        // share one name.
        downloadCallbackAdapter.setName(String.valueOf(context.hashCode()));
        return downloadCallbackAdapter;
    }

    /**
     * 显示不是WIFI情况下的确认对话框
     *
     * @param context 上下文
     * @param info    下载信息
     * @param holder  下载确认结果
     */
    public static void showNetworkConfirmDialog(Context context, final DownloadBean info, final ConfirmResultHolder holder) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The holder goes both to this dismiss listener and to the confirm listener, which also
        // gets the bean and the context to start the download.
        builder.setDismissListener(new ResultDismissListener(holder));
        builder.setMessageResource(R.string.download_network_confirm);
        builder.setCancelButton(R.string.base_cancel, new SimpleDismissListener());
        builder.setConfirmButton(R.string.base_continue, new DownloadStartListener(holder, info, context));
        builder.setGravity(Gravity.CENTER);
        builder.create().showDialog();
    }

    /**
     * 显示下载文件的对话框,用户输入文件名
     *
     * @param context        应用程序上下文
     * @param downloadConfig 下载的配置
     * @param client         下载任务的客户端
     */
    public static void showDownloadFileDialog(final Context context, final DownloadRequest downloadConfig, final DownloadClient client) {
        // A dialog needs a running Activity window. With a null, non-Activity or finishing context
        // the client's download is cancelled and no dialog appears.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            client.cancelDownload();
            return;
        }

        // The MIME type is read below to decide on the play button, so a missing config or MIME
        // type cancels the download instead.
        if (downloadConfig == null || downloadConfig.getMimeType() == null) {
            client.cancelDownload();
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleResource(R.string.dialog_download_file_title);
        builder.setContentMargin(0);
        builder.setDismissListener(new DismissCallbackListener(client));
        View view = ResourceUtils.inflateLayout(R.layout.dialog_download_view);
        final TextView fileNameView = view.findViewById(R.id.tv_download_file);
        TextView siteSizeView = view.findViewById(R.id.tv_download_size);
        TextView siteSizeTipView = view.findViewById(R.id.tv_download_size_message);
        ImageView renameView = view.findViewById(R.id.iv_download_rename);

        // Example: with originFileSize 0 and pendingFileSize 2048, formatBytes(2048) is shown. If
        // the formatted text is empty, both the size and its label are hidden.
        String fileSize = DeviceUtils.formatBytes(originFileSize > 0 ? originFileSize : pendingFileSize);
        if (!TextUtils.isEmpty(fileSize)) {
            siteSizeTipView.setVisibility(View.VISIBLE);
            siteSizeView.setVisibility(View.VISIBLE);
            siteSizeView.setText(fileSize);
        } else {
            siteSizeTipView.setVisibility(View.GONE);
            siteSizeView.setVisibility(View.GONE);
        }
        // The listener gets the file-name TextView so that it can act on the name currently shown.
        renameView.setOnClickListener(new RenameClickListener(context, fileNameView));
        builder.setCustomView(view);

        final String originalFileName = downloadConfig.getFileName();
        fileNameView.setText(originalFileName);
        // Only MIME types that start with video/, audio/ or application/ogg put a play button in
        // the cancel slot. For example, "video/mp4" gets one and "application/pdf" does not.
        if (downloadConfig.getMimeType().startsWith("video/")
                || downloadConfig.getMimeType().startsWith("audio/")
                || downloadConfig.getMimeType().startsWith("application/ogg")) {
            builder.setCancelButton(R.string.global_play, new ShareVideoListener(downloadConfig, originalFileName, context));
        }
        builder.setButtonHeight(DensityUtils.dpToPx(60.0f));
        // The confirm listener receives the TextView itself rather than its text, so it can read
        // the name as it stands when the user clicks, including a rename or an
        // updateDialogFileName change.
        builder.setConfirmButton(R.string.base_download, new RenameConfirmListener(fileNameView, downloadConfig, client, context));
        // The dialog is stored before it is shown so that updateDialogFileName can reach its
        // file-name view.
        dialog = builder.create();
        dialog.showDialog();
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * 开始下载
     */
    public static void startDownload(Context context, String url, String contentDisposition, String mimeType, String userAgent, long contentLength) {
        HashMap<String, String> browserInfo = findInstalledBrowserInfo();
        // The external route needs both the setting to be on and at least one registered package
        // to be installed.
        boolean isUseBrowser = AppSettings.isUseExternalBrowser() && browserInfo != null;
        if (isUseBrowser) {
            try {
                // With a null context or an empty URL no Intent is sent, and control falls through
                // to the in-app download block below.
                if (context != null && !TextUtils.isEmpty(url)) {
                    String pkg = null;
                    String cls = null;
                    // The package and class are chosen by a second scan of the registry with
                    // isPackageInstalled, again taking the first installed entry.
                    for (Map.Entry<String, String> entry : EditorRegistry.editors.entrySet()) {
                        if (DeviceUtils.isPackageInstalled(entry.getKey())) {
                            pkg = entry.getKey();
                            cls = entry.getValue();
                            break;
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // setClassName targets that exact activity, so only the chosen package
                    // receives the URL.
                    intent.setClassName(pkg, cls);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    // Returning here keeps the in-app downloader from also queueing the same URL.
                    return;
                }
            } catch (Exception e) {
                // Any exception while launching, for example no matching activity, is printed and
                // the method falls back to the in-app download.
                e.printStackTrace();
            }
        }
        {
            // The download settings are configured once, before the first request is built.
            if (!AppSettings.isDownloadConfigured()) {
                AppSettings.configureDownload();
            }

            DownloadRequest downloadRequest = new DownloadRequest(url);
            originFileSize = contentLength;
            String fileName = DownloadHelpers.resolveFileName(url, contentDisposition, mimeType);
            // The resolved name passes through getUniqueFilePath, and the result becomes the
            // request's file name.
            fileName = DownloadHelpers.getUniqueFilePath(fileName);
            downloadRequest.setFileName(fileName);
            // When a Content-Disposition header is present or no MIME type was given, the type is
            // derived from the URL instead.
            if (contentDisposition != null || mimeType == null) {
                downloadRequest.setMimeType(DownloadHelpers.getMimeType(downloadRequest.getUrl()));
            }
            if (TextUtils.isEmpty(downloadRequest.getMimeType()) || "application/unknown".equals(downloadRequest.getMimeType())) {
                downloadRequest.setMimeType(mimeType);
            }
            downloadRequest.setUserAgent(userAgent);
            DownloadCallbackAdapter callbackAdapter = newDownloadListener(context);
            downloadRequest.setListener(callbackAdapter);
            // The listener is attached before the request is queued, so the manager has the
            // callback when it starts the download.
            DownloadManager.getInstance().addDownload(downloadRequest);
        }
    }

    /**
     * 开始下载文件 通过预置文件名参数命名
     *
     * @param context            上下文
     * @param url                网址
     * @param contentDisposition 内容配置
     * @param mimeType           mime类型
     * @param userAgent          用户代理
     * @param contentLength      内容长度
     * @param defaultFileName    预置文件名
     */
    public static void startDownloadWithName(Context context, String url, String contentDisposition, String mimeType, String userAgent, long contentLength, String defaultFileName) {
        // Unlike startDownload, this method first submits a FileSizeTask for the URL and does not
        // wait for it.
        notifyDownloadUrl(url);
        if (!AppSettings.isDownloadConfigured()) {
            AppSettings.configureDownload();
        }

        DownloadRequest downloadRequest = new DownloadRequest(url);
        originFileSize = contentLength;
        String fileName = DownloadHelpers.resolveFileName(url, contentDisposition, mimeType);
        // Only the extension of the resolved name is kept, and the default name is put in front of
        // it. Example: "clip.mp4" with defaultFileName "Lecture" gives ".mp4" and then
        // "Lecture.mp4". A name without a dot stays as resolved, and defaultFileName is ignored.
        if (fileName.lastIndexOf(".") > -1) {
            fileName = fileName.substring(fileName.lastIndexOf(".") > -1 ? fileName.lastIndexOf(".") : 0, fileName.length());
            fileName = defaultFileName + fileName;
        }
        fileName = DownloadHelpers.getUniqueFilePath(fileName);
        downloadRequest.setFileName(fileName);
        if (contentDisposition != null || mimeType == null) {
            downloadRequest.setMimeType(DownloadHelpers.getMimeType(downloadRequest.getUrl()));
        }
        if (TextUtils.isEmpty(downloadRequest.getMimeType()) || "application/unknown".equals(downloadRequest.getMimeType())) {
            downloadRequest.setMimeType(mimeType);
        }
        downloadRequest.setUserAgent(userAgent);
        DownloadCallbackAdapter callbackAdapter = newDownloadListener(context);
        downloadRequest.setListener(callbackAdapter);
        DownloadManager.getInstance().addDownload(downloadRequest);
    }

    /**
     * 通知下载的网址
     *
     * @param url 下载的网址
     */
    public static void notifyDownloadUrl(String url) {
        // The task goes to AsyncExecutor and this method returns right after submitting it.
        AsyncExecutor.getInstance().submit(new FileSizeTask(url));
    }

    /**
     * 显示重复的文件的对话框
     *
     * @param context        应用上下文
     * @param downloadConfig 下载的配置
     * @param downloadClient 下载的客户端
     */
    public static void showDuplicateFileDialog(Context context, final DownloadRequest downloadConfig, final DownloadClient downloadClient) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The dismiss listener and the confirm listener both receive the same download client.
        builder.setDismissListener(new DownloadDismissListener(downloadClient));
        builder.setTitle(downloadConfig.getFileName());
        builder.setMessageResource(R.string.download_exist_alert);
        builder.setCancelButton(R.string.base_cancel, new ClearDialogListener());
        // Confirming passes the request, the client and the context on, so the download can go
        // ahead despite the existing file.
        builder.setConfirmButton(R.string.base_download, new DownloadConfirmListener(downloadConfig, downloadClient, context));
        builder.setGravity(Gravity.CENTER);
        // This replaces any stored file dialog. updateDialogFileName then looks in this dialog,
        // which may have no tv_download_file view.
        dialog = builder.create();
        dialog.showDialog();
    }

    /**
     * 更新下载文件名对话框
     *
     * @param fileName 文件名
     */
    public static void updateDialogFileName(String fileName) {
        // Does nothing when no dialog is stored or the name is empty.
        if (dialog != null && !TextUtils.isEmpty(fileName)) {
            TextView fileNameView = dialog.getContentView().findViewById(R.id.tv_download_file);
            // The view is null when the stored dialog is the duplicate-file alert, so that case is
            // skipped.
            if (fileNameView != null) {
                fileNameView.setText(fileName);
            }
        }
    }
}

/*
 * Header panel of the file page. It shows how many downloaded files fall into each type and opens
 * a list of them when a type's row is tapped. setDownloads sorts finished download records into
 * seven groups by MIME type and writes their counts, while refreshLocalCounts counts saved pages
 * and pictures straight from folders on disk. The groups live in beanGroups and are read later by
 * onClick, so the type rows open nothing until setDownloads has run at least once. Some rows open
 * other screens directly, and some taps log an analytics event.
 */
package com.campus.activity.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.campus.activity.BrowserActivity;
import com.campus.activity.MinePicActivity;
import com.campus.activity.OfflinePageActivity;
import com.campus.activity.privacy.PrivacyActivity;
import com.campus.base.R;
import com.campus.util.FileUtils;
import com.transsion.downloader.DownloadBean;

import app.analytics.AnalyticsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHeadView extends FrameLayout implements View.OnClickListener {
    /**
     * Seven lists indexed by type: 0 text, 1 video, 2 audio, 3 image, 4 APK, 5 archive, 6 other.
     * Empty until classifyDownloads first runs.
     */
    private List<ArrayList<DownloadBean>> beanGroups = new ArrayList<>();
    /**
     * Format string with one placeholder for a count. refreshLocalCounts fills it with an int and
     * classifyDownloads with a String.
     */
    private String numberFormat;

    public DownloadHeadView(@NonNull Context context) {
        this(context, null);
    }


    public DownloadHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read before initViews, because initViews calls refreshLocalCounts, which formats with
        // it.
        numberFormat = getResources().getString(R.string.download_file_num);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_headview, this);
        findViewById(R.id.layout_download_file_rar).setOnClickListener(this);
        findViewById(R.id.layout_download_file_image).setOnClickListener(this);
        findViewById(R.id.layout_download_file_video).setOnClickListener(this);
        findViewById(R.id.layout_download_file_music).setOnClickListener(this);
        findViewById(R.id.layout_download_file_apk).setOnClickListener(this);
        findViewById(R.id.layout_download_file_html).setOnClickListener(this);
        findViewById(R.id.layout_download_file_text).setOnClickListener(this);
        findViewById(R.id.layout_download_file_other).setOnClickListener(this);
        findViewById(R.id.layout_download_baidu_file).setOnClickListener(this);
        findViewById(R.id.layout_download_lock_file).setOnClickListener(this);

        // Saved-page and picture counts don't depend on the download list, so they are filled as
        // soon as the layout exists.
        refreshLocalCounts();
    }

    /**
     * Rebuilds beanGroups from scratch on each call, so the counts reflect only the latest list.
     * An exception stops the update and is printed, and any rows not yet set keep their earlier
     * text.
     */
    private void classifyDownloads(List<DownloadBean> beans) {
        try {
            beanGroups.clear();
            beanGroups.add(new ArrayList<DownloadBean>());
            beanGroups.add(new ArrayList<DownloadBean>());
            beanGroups.add(new ArrayList<DownloadBean>());
            beanGroups.add(new ArrayList<DownloadBean>());
            beanGroups.add(new ArrayList<DownloadBean>());
            beanGroups.add(new ArrayList<DownloadBean>());// 所有压缩文件
            beanGroups.add(new ArrayList<DownloadBean>());// 其他文件
            numberFormat = getResources().getString(R.string.download_file_num);
            // A null list is treated as empty, so every count shown here becomes 0.
            if (beans == null) beans = new ArrayList<DownloadBean>();

            for (DownloadBean downloadItem : beans) {
                // only finished downloads (status 200) are counted
                if (downloadItem.getStatus() != 200) continue;
                ArrayList<DownloadBean> beanGroup;

                // Type checks run in order and the first match wins. Checks above the archive
                // branch match substrings. For example, "application/vnd.oasis.opendocument.text"
                // contains "text" and goes to group 0. A null MIME type goes to group 6.
                if (downloadItem.getMimeType() == null) {
                    beanGroup = beanGroups.get(6);
                } else if (downloadItem.getMimeType().contains("text")) {
                    beanGroup = beanGroups.get(0);
                } else if (downloadItem.getMimeType().contains("video")) {
                    beanGroup = beanGroups.get(1);
                } else if (downloadItem.getMimeType().contains("audio")) {
                    beanGroup = beanGroups.get(2);
                } else if (downloadItem.getMimeType().contains("image")) {
                    beanGroup = beanGroups.get(3);
                } else if (downloadItem.getMimeType().contains("application/vnd.android.package-archive")) {
                    beanGroup = beanGroups.get(4);
                } else if (downloadItem.getMimeType().equals("application/x-compressed") ||
                        downloadItem.getMimeType().equals("application/x-gzip") ||
                        downloadItem.getMimeType().equals("multipart/x-gzip") ||
                        downloadItem.getMimeType().equals("application/zip")) {
                    // Archive types must match exactly. For example, application/x-zip-compressed
                    // fails every test above and here, so it lands in group 6.
                    beanGroup = beanGroups.get(5);
                } else {
                    beanGroup = beanGroups.get(6);
                }
                beanGroup.add(downloadItem);
            }
            TextView tvDownloadVideoCount = findViewById(R.id.tv_download_video_num);
            TextView tvDownloadMusicCount = findViewById(R.id.tv_download_music_num);
            TextView tvDownloadApkCount = findViewById(R.id.tv_download_apk_num);
            TextView tvDownloadTextCount = findViewById(R.id.tv_download_text_num);
            TextView tvDownloadRarCount = findViewById(R.id.tv_download_rar_num);
            TextView tvDownloadOtherCount = findViewById(R.id.tv_download_other_num);
            // Each count is turned into a String with + "" before formatting. Group 3 (images)
            // gets no count here; the image row shows the folder count set in refreshLocalCounts.
            tvDownloadTextCount.setText(String.format(numberFormat, beanGroups.get(0).size() + ""));
            tvDownloadVideoCount.setText(String.format(numberFormat, beanGroups.get(1).size() + ""));
            tvDownloadMusicCount.setText(String.format(numberFormat, beanGroups.get(2).size() + ""));
            tvDownloadApkCount.setText(String.format(numberFormat, beanGroups.get(4).size() + ""));
            tvDownloadRarCount.setText(String.format(numberFormat, beanGroups.get(5).size() + ""));
            tvDownloadOtherCount.setText(String.format(numberFormat, beanGroups.get(6).size() + ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts .mht files in the page directory and entries in the picture directory, independently
     * of the download list.
     */
    public void refreshLocalCounts() {
        List<File> pages = FileUtils.listFilesWithSuffix(FileUtils.getPageDirectory(), ".mht");
        TextView tvDownloadHtmlCount = findViewById(R.id.tv_download_html_num);
        // A null list and an empty list both show 0.
        tvDownloadHtmlCount.setText(pages != null && pages.size() > 0 ? String.format(numberFormat, pages.size()) : String.format(numberFormat, 0));


        File d = new File(FileUtils.getMinePicDirectory());
        TextView tvDownloadImageCount = findViewById(R.id.tv_download_image_num);
        // listFiles returns null when the directory doesn't exist or can't be read, and that case
        // shows 0. Otherwise every entry is counted, subfolders included.
        File[] files = d.listFiles();
        if (files != null) {
            tvDownloadImageCount.setText(String.format(numberFormat, files.length));
            String num = "" + files.length;
            // Logs download_image_c with the count as a string on each refresh where the folder is
            // readable. Refreshes happen on construction and on every resume of
            // DownloadFileFragment.
            DownloadHeadParams downloadHeadParams = new DownloadHeadParams(this, num);
            AnalyticsManager.logEventWithParams("download_image_c",downloadHeadParams);
        } else {
            tvDownloadImageCount.setText(String.format(numberFormat, 0));
        }

    }

    /**
     * Called by DownloadFileFragment; regrouping here also rewrites the on-screen counts.
     */
    public void setDownloads(List<DownloadBean> downloadList) {
        classifyDownloads(downloadList);
    }

    @Override
    public void onClick(View view) {
        // Only branches that set event log it; an empty string skips logging.
        String event = "";
        switch (view.getId()) {
            case R.id.layout_download_file_rar:
                // beanGroups is empty until setDownloads has run, and this size check keeps get(5)
                // from throwing. After a run it holds seven groups.
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    // The group is passed as a parcelable list extra, so the list screen receives
                    // it along with a localized title.
                    intent.putParcelableArrayListExtra("info", beanGroups.get(5));
                    intent.putExtra("title", getResources().getString(R.string.download_file_rar));
                    getContext().startActivity(intent);
                }
                break;
            case R.id.layout_download_file_image:
                getContext().startActivity(new Intent(getContext(), MinePicActivity.class));
                event = "download_image";
                break;
            case R.id.layout_download_file_video:
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    intent.putParcelableArrayListExtra("info", beanGroups.get(1));
                    intent.putExtra("title", getResources().getString(R.string.download_file_video));
                    getContext().startActivity(intent);
                    // The video event is logged only when the list screen was actually started.
                    event = "download_video";
                }
                break;
            case R.id.layout_download_file_music:
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    intent.putParcelableArrayListExtra("info", beanGroups.get(2));
                    intent.putExtra("title", getResources().getString(R.string.download_file_music));
                    getContext().startActivity(intent);
                    event = "download_music";
                }
                break;
            case R.id.layout_download_file_apk:
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    intent.putParcelableArrayListExtra("info", beanGroups.get(4));
                    intent.putExtra("title", getResources().getString(R.string.download_file_apk));
                    getContext().startActivity(intent);
                    event = "download_apk";
                }
                break;
            case R.id.layout_download_file_html:
                getContext().startActivity(new Intent(getContext(), OfflinePageActivity.class));
                event = "download_html";
                break;
            case R.id.layout_download_file_text:
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    intent.putParcelableArrayListExtra("info", beanGroups.get(0));
                    intent.putExtra("title", getResources().getString(R.string.download_file_text));
                    getContext().startActivity(intent);
                }
                break;
            case R.id.layout_download_file_other:
                if (beanGroups.size() > 0) {
                    Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                    intent.putParcelableArrayListExtra("info", beanGroups.get(6));
                    intent.putExtra("title", getResources().getString(R.string.download_file_other));
                    getContext().startActivity(intent);
                }
                break;
            case R.id.layout_download_baidu_file: {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://pan.baidu.com/");
                intent.putExtra("currentWindow", true);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);
                event = "download_yunpan";
                break;
            }
            case R.id.layout_download_lock_file: {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                getContext().startActivity(intent);
                break;
            }
        }
        if (!TextUtils.isEmpty(event)) {
            AnalyticsManager.logEvent(event);
        }
    }
}

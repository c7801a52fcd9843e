package com.campus.activity.download;

import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadQuery;

import java.util.List;

/**
 * Takes the query that the list of one type runs after a rename (event 1302): each file of the
 * list takes the name and file of the engine's row of the same id, so the list shows and opens the
 * new name and keeps its own entries.
 */
class ListFileQueryListener extends DownloadCallbackAdapter {
    final DownloadListFileActivity activity;

    ListFileQueryListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryResult(DownloadQuery downloadQuery, List<DownloadBean> list) {
        if (activity.downloadList == null || list == null) {
            return;
        }
        for (DownloadBean bean : list) {
            for (int i = 0; i < activity.downloadList.size(); i++) {
                if (activity.downloadList.get(i).getId() == bean.getId()) {
                    activity.downloadList.get(i).setTitle(bean.getTitle());
                    activity.downloadList.get(i).setLocalUri(bean.getLocalUri());
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}

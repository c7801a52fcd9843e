/*
 * Keeps the fragment's download list in step with download manager callbacks. onQueryResult
 * replaces the list with a query result, toggles the empty view and edit button, and registers an
 * observer for each download whose status is not 193, 400 or 200. onBeanUpdated merges a changed
 * bean into the matching entry, or appends it when it is new with status 191, then re-sorts and
 * redraws. onBeanCompleted copies byte counts and progress and asks the fragment's handler for a
 * redraw, throttled through the shared lastUpdateTime; onBeanUpdated then cancels pending redraw
 * messages for that id.
 */
package com.campus.activity.download;

import android.util.Log;
import android.view.View;

import com.campus.util.DownloadHelper;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadManager;
import com.transsion.downloader.DownloadQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DownloadStatusListener extends DownloadCallbackAdapter {
    final DownloadListFragment fragment;

    DownloadStatusListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeanUpdated(DownloadBean downloadBean) {
        super.onBeanUpdated(downloadBean);
        if (this.fragment.downloads != null) {
            // Linear scan by id; found only records whether the bean is already listed.
            Iterator it = this.fragment.downloads.iterator();
            boolean found = false;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (downloadBean.getId() == ((DownloadBean) it.next()).getId()) {
                    found = true;
                    break;
                }
            }
            // An unlisted bean is appended only with status 191; an unlisted bean with any other
            // status falls to the merge loop below, which matches nothing and so changes nothing.
            if (!found && downloadBean.getStatus() == 191) {
                Log.i("DownloadListFragment", "not exist in list, add bean");
                this.fragment.downloads.add(downloadBean);
            } else {
                for (DownloadBean next : this.fragment.downloads) {
                    if (downloadBean.getId() == next.getId()) {
                        next.setFileName(downloadBean.getFileName());
                        next.setStatus(downloadBean.getStatus());
                        next.setProgress(downloadBean.getProgress());
                        // At status 200 the total is copied only if the listed entry has none yet
                        // (0 or less), so a known total is never overwritten.
                        if (downloadBean.getStatus() == 200 && next.getTotalBytes() <= 0L) {
                            next.setTotalBytes(downloadBean.getTotalBytes());
                        } else if (downloadBean.getStatus() == 191 && downloadBean.getTotalBytes() == 0L && downloadBean.getCurrentBytes() == 0L) {
                            next.setTotalBytes(0L);
                            next.setCurrentBytes(0L);
                            next.setStartTime(System.currentTimeMillis());
                        }
                    }
                }
            }
            this.fragment.sortDownloads();
            this.fragment.adapter.notifyDataSetChanged();
            // Messages use the download id as their what value, so this drops any redraw
            // onBeanCompleted queued for this download; the notify above already covers it.
            this.fragment.handler.removeMessages(downloadBean.getId());
        }
    }

    @Override
    public void onQueryResult(DownloadQuery downloadQuery, List<DownloadBean> list) {
        super.onQueryResult(downloadQuery, list);
        Log.i("DownloadListFragment", "list loaded, size=" + (list == null ? 0 : list.size()));
        // A null or empty result shows the empty view and disables editing.
        if (list == null || list.size() <= 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.editButton.setEnabled(false);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.editButton.setEnabled(true);
        }
        // The list is stored as-is, so null stays null; a non-null list that is not an ArrayList
        // throws ClassCastException here.
        this.fragment.downloads = (ArrayList) list;
        this.fragment.sortDownloads();
        this.fragment.adapter.notifyDataSetChanged();
        if (this.fragment.downloads != null) {
            for (DownloadBean next : this.fragment.downloads) {
                if (!(next.getStatus() == 193 || next.getStatus() == 400 || next.getStatus() == 200)) {
                    DownloadManager.getInstance().addObserverForId(next.getId(), DownloadHelper.newDownloadListener(this.fragment.getActivity()));
                }
            }
        }
    }

    @Override
    public void onBeanCompleted(DownloadBean downloadBean) {
        super.onBeanCompleted(downloadBean);
        if (this.fragment.downloads != null) {
            for (DownloadBean next : this.fragment.downloads) {
                if (downloadBean.getId() == next.getId()) {
                    next.setCurrentBytes(downloadBean.getCurrentBytes());
                    next.setTotalBytes(downloadBean.getTotalBytes());
                    next.setProgress(downloadBean.getProgress());
                    // Refresh the list at most once per second
                    if (System.currentTimeMillis() - this.fragment.lastUpdateTime > 1000L) {
                        // Example: completions 0.2 s and 0.9 s after the last redraw send nothing;
                        // one at 1.3 s sends a message whose what is the id and resets
                        // lastUpdateTime.
                        this.fragment.handler.sendEmptyMessage(next.getId());
                        this.fragment.lastUpdateTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }
}

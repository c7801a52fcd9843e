/*
 * Runnable that scrolls the fragment's list by selecting the row after position. For example,
 * position 4 selects row 5. Any exception is logged rather than thrown.
 */
package com.campus.activity.download;

import app.core.util.Logger;

class ListScrollTask implements Runnable {

    final int position;
    final DownloadListFragment fragment;

    ListScrollTask(DownloadListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            fragment.listView.setSelection(position+1);
        }
        catch(Exception e) {
            Logger.logException(e);
        }
    }

}

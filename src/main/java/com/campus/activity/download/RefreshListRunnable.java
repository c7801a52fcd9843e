/*
 * Runs as the delayed step of a delete. It replaces the fragment's download list with the
 * survivors collected by DeleteConfirmListener and disables the edit button when none remain. If
 * edit mode is on, it leaves it through handleBackPress. Finally it redraws the list.
 */
package com.campus.activity.download;

import java.util.ArrayList;

class RefreshListRunnable implements Runnable {
    final DeleteConfirmListener parent;
    final ArrayList list;

    RefreshListRunnable(DeleteConfirmListener deleteConfirmListener, ArrayList list) {
        this.parent = deleteConfirmListener;
        this.list = list;
    }

    @Override
    public void run() {
        this.parent.fragment.downloads = this.list;
        if (this.parent.fragment.downloads == null || this.parent.fragment.downloads.size() == 0) {
            this.parent.fragment.editButton.setEnabled(false);
        }
        if (this.parent.fragment.editMode) {
            this.parent.fragment.handleBackPress();
        }
        this.parent.fragment.adapter.notifyDataSetChanged();
    }
}

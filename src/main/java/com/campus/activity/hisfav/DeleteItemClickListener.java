/*
 * Handles the popup menu for one history row. Choosing the first entry deletes that row from
 * HistoryDao by id, removes it from the adapter's list, redraws the list and closes the popup.
 */
package com.campus.activity.hisfav;

import android.view.View;
import android.widget.AdapterView;

import com.campus.widget.dialog.CenterPopupWindow;

import app.database.HistoryDao;

class DeleteItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment fragment;
    final int position;
    final CenterPopupWindow dialog;

    DeleteItemClickListener(HistoryFragment historyFragment, int i, CenterPopupWindow centerPopupWindow) {
        this.fragment = historyFragment;
        this.position = i;
        this.dialog = centerPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long rowId) {
        // Other entries do nothing here and leave the popup open.
        if (index == 0) {
            int id = this.fragment.adapter.getItem(this.position).getId();
            HistoryDao.getInstance().deleteById(id);
            // Removal uses the position captured when the popup opened, so the adapter's list must
            // not change while the popup is showing.
            this.fragment.adapter.getItems().remove(this.position);
            this.fragment.adapter.notifyDataSetChanged();
            this.dialog.dismiss();
        }
    }
}

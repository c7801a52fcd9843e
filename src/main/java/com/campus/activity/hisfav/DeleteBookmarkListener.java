/*
 * On confirm, closes the dialog, deletes the bookmark from the database and removes it from the
 * bookmark fragment's list.
 */
package com.campus.activity.hisfav;

import com.campus.browser.bean.BookmarkItem;
import com.campus.widget.dialog.CustomDialog;

import app.database.BookmarkDao;

class DeleteBookmarkListener implements CustomDialog.ButtonClickListener {
    final BookmarkItem item;

    final BookmarkItemMenuListener holder;
    DeleteBookmarkListener(BookmarkItemMenuListener holder, BookmarkItem item) {
        this.holder = holder;
        this.item = item;
    }
    
    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        BookmarkDao.getInstance().deleteItem(item);
        // The item leaves the list through the adapter's selection path; deleteSelected refreshes
        // the rows and then empties the selection.
        this.holder.fragment.adapter.addSelected(item);
        this.holder.fragment.adapter.deleteSelected();
    }
}

/*
 * Opens the bookmark edit screen for one bookmark: on click it builds an intent from the clicked
 * view's context, puts the item under the "data" extra, and starts it from the address bar's
 * context, skipping the click when that context is null.
 */
package com.campus.widget;

import android.content.Intent;
import android.view.View;

import com.campus.activity.hisfav.EditBookmarActivity;
import com.campus.browser.bean.BookmarkItem;

class BookmarkClickListener implements View.OnClickListener {

    final AddressBar addressBar;
    final BookmarkItem bookmarkItem;

    BookmarkClickListener(AddressBar addressBar, BookmarkItem bookmarkItem) {
        this.addressBar = addressBar;
        this.bookmarkItem = bookmarkItem;
    }

    @Override
    public void onClick(View v) {
        if (this.addressBar.getContext() != null) {
            Intent edit = new Intent(v.getContext(), EditBookmarActivity.class);
            edit.putExtra("data",bookmarkItem);
            this.addressBar.getContext().startActivity(edit);
        }
    }
}

/*
 * Click handler that opens the bookmark edit activity with the bound bookmark under the "data"
 * extra. It does nothing when the activity is null.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.campus.activity.hisfav.EditBookmarActivity;
import com.campus.browser.bean.BookmarkItem;

class EditBookmarkClickListener implements View.OnClickListener {

    final BookmarkItem bookmark;
    final Activity activity;
    final MenuPopupDialog dialog;


    EditBookmarkClickListener(MenuPopupDialog dialog, Activity activity,BookmarkItem bookmarkItem) {
        this.dialog = dialog;
        this.activity = activity;
        this.bookmark = bookmarkItem;
    }

    @Override
    public void onClick(View v) {
        if(activity != null) {
            // The intent is built from the clicked view's context but started from the stored
            // activity.
            Intent intent = new Intent(v.getContext(), EditBookmarActivity.class);
            intent.putExtra("data", bookmark);
            activity.startActivity(intent);
        }
    }
}

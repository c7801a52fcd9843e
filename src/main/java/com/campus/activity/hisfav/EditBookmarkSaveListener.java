/*
 * Checks EditBookmarActivity's edit form when its title bar confirm fires. If the input is valid,
 * it writes the changes into the bookmark being edited, stores the bookmark through BookmarkDao
 * and returns it to the caller before closing. Invalid input only shows a toast and leaves the
 * screen open.
 */
package com.campus.activity.hisfav;

import android.content.Intent;
import android.text.TextUtils;

import app.database.BookmarkDao;

import com.campus.base.R;
import com.campus.widget.TitleBarView;
import com.campus.widget.ToastUtil;

class EditBookmarkSaveListener implements TitleBarView.OnConfirmListener {

    final EditBookmarActivity activity;

    EditBookmarkSaveListener(EditBookmarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Both fields must be non-blank after trimming (a folder needs only its title).
        // Whitespace-only input counts as missing, but the untrimmed text is what gets saved.
        boolean titleEmpty = TextUtils.isEmpty(this.activity.et_favorite_title.getText().toString().trim());
        boolean urlMissing = true;
        boolean titleMissing;
        if (titleEmpty) {
            // urlMissing is still true at this point, so titleMissing ends up equal to titleEmpty.
            titleMissing = urlMissing;
        } else {
            titleMissing = false;
        }

        boolean urlEmpty = TextUtils.isEmpty(this.activity.et_favorite_url.getText().toString().trim());
        // For example, a folder titled "Work" with an empty URL field passes, but a link titled
        // "News" with the URL "   " fails.
        if (!urlEmpty || (this.activity.originalBookmark != null && this.activity.originalBookmark.isFolder())) {
            urlMissing = false;
        }

        // When originalBookmark is null, nothing is saved, even for valid input, and the toast is
        // shown instead.
        if (!titleMissing && !urlMissing && this.activity.originalBookmark != null) {
            if (!this.activity.originalBookmark.isFolder()) {
                this.activity.originalBookmark.setUrl(this.activity.et_favorite_url.getText().toString());
            }
            this.activity.originalBookmark.setTitle(this.activity.et_favorite_title.getText().toString());
            if (this.activity.selectedFolder != null) {
                this.activity.originalBookmark.setParent_uuid(this.activity.selectedFolder.getUuid());
            }

            // Each save overwrites createAt with the current time.
            this.activity.originalBookmark.setCreateAt(System.currentTimeMillis());
            BookmarkDao.getInstance().updateItem(this.activity.originalBookmark);
            Intent intent = new Intent();
            intent.putExtra("data", this.activity.originalBookmark);
            // The caller gets result code 10000, with the updated bookmark under the "data" extra.
            this.activity.setResult(10000, intent);
            this.activity.finish();
        } else {
            ToastUtil.showToast(R.string.msg_bookmark_not_null);
        }

    }
}

/*
 * Handles a choice in the popup menu opened for one bookmark. The item is looked up by the
 * position captured when the menu was built, each branch does nothing when that lookup gives null,
 * and the popup is dismissed afterward. Pinning and recommending write through their DAOs.
 * Deleting goes through a confirm dialog whose DeleteBookmarkListener does the removal.
 */
package com.campus.activity.hisfav;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.RecommendItem;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CenterPopupWindow;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.ShareDialog;

import app.database.BookmarkDao;
import app.database.RecommendDao;
import app.core.util.ResourceUtils;

class BookmarkItemMenuListener implements AdapterView.OnItemClickListener {

    final int position;
    
    final CenterPopupWindow dialog;

    final BookmarkFragment fragment;

    BookmarkItemMenuListener(BookmarkFragment bookmarkFragment, int position, CenterPopupWindow dialog) {
        this.fragment = bookmarkFragment;
        this.position = position;
        this.dialog = dialog;
    }
    
    // Menu positions: 0 share, 1 pin/unpin, 2 edit, 3 delete, 4 add to recommendations, 5 edit mode
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // Read from the fragment's adapter at click time, so it reflects the list as it is now
        // rather than when the menu opened.
        BookmarkItem bookmarkItem = this.fragment.adapter.getItem(this.position);
        if (which == 0) {
            if (bookmarkItem != null) {
                String url = bookmarkItem.getUrl();
                String title = bookmarkItem.getTitle();
                ShareDialog shareDialog = new ShareDialog(fragment.getContext());
                shareDialog.setContent(title, url);
                shareDialog.show();
            }
        } else if (which == 1) {
            if (bookmarkItem != null) {
                // Toggles the pin: 0 becomes 1 and records the current time, and 1 becomes 0 and
                // resets topTime to 0. The item is then saved and the bookmarks are reloaded.
                int top = bookmarkItem.getTop() == 0 ? 1 : 0;
                bookmarkItem.setTop(top);
                long topTime = bookmarkItem.getTop() == 1 ? System.currentTimeMillis() : 0L;
                bookmarkItem.setTopTime(topTime);
                BookmarkDao.getInstance().updateItem(bookmarkItem);
                this.fragment.loadBookmarks();
            }
        } else if (which == 2) {
            if (bookmarkItem != null) {
                // Passes the item under the "data" extra with request code 10000.
                Intent intent = new Intent(fragment.getContext(), EditBookmarActivity.class);
                intent.putExtra("data", bookmarkItem);
                this.fragment.startActivityForResult(intent, 10000);
            }
        } else if (which == 3) {
            if (bookmarkItem != null) {
                // The title depends on whether a folder or a single site is being deleted; the
                // cancel button gets no listener.
                int title = bookmarkItem.isFolder() ? R.string.dialog_delete_folder_title : R.string.dialog_delete_website_title;
                CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
                builder.setTitleResource(title);
                builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
                builder.setConfirmButton(R.string.base_delete, new DeleteBookmarkListener(this, bookmarkItem));
                builder.setCancelButton(R.string.base_cancel, null);
                builder.setGravity(Gravity.CENTER);
                builder.create().showDialog();
            }
        } else if (which == 4) {
            if (bookmarkItem != null) {
                RecommendItem recommendItem = new RecommendItem();
                recommendItem.u = bookmarkItem.getUrl();
                recommendItem.t = bookmarkItem.getTitle();
                // addRecommend's result picks the toast: 1 means added, 0 already present, -1
                // full. Any other value shows nothing. The variable named title is reused for the
                // string id.
                int title = RecommendDao.getInstance().addRecommend(recommendItem);
                if (title == 1) {
                    title = R.string.msg_add_recommend_success;
                    ToastUtil.showToast(title);
                } else if (title == 0) {
                    title = R.string.msg_add_recommend_exist;
                    ToastUtil.showToast(title);
                } else if (title == -1) {
                    title = R.string.msg_add_recommend_full;
                    ToastUtil.showToast(title);
                }
            }
        } else if (which == 5 && bookmarkItem != null) {
            // Without a listener, the edit status and the delete toolbar stay unchanged, but
            // updateBookmark still runs.
            if (this.fragment.listener != null) {
                this.fragment.listener.onEditStatus(false);
                this.fragment.ll_delete_tool.setVisibility(View.VISIBLE);
            }
            this.fragment.updateBookmark(bookmarkItem);
        }
        // Runs for every branch, including unknown choices and a null item.
        this.dialog.dismiss();

    }
}

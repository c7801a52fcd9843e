/*
 * Edits one bookmark passed as the serializable "data" extra. onCreate fills the title and URL
 * fields and shows the parent folder found through BookmarkDao. Tapping the location row opens
 * HandleBookmarkActivity's folder list with request code 1, and an OK result sets the chosen
 * folder. Clear icons empty a field, while focus listeners, text watchers and a title-bar save
 * listener built with this activity handle the rest.
 */
package com.campus.activity.hisfav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.widget.TitleBarView;

import app.database.BookmarkDao;

public class EditBookmarActivity extends BaseActivity {
    @BindView(R.id.et_favorite_title)
    AppCompatEditText et_favorite_title;
    @BindView(R.id.et_favorite_url)
    AppCompatEditText et_favorite_url;
    @BindView(R.id.iv_title_close)
    ImageView iv_title_close;
    @BindView(R.id.iv_url_close)
    ImageView iv_url_close;
    @BindView(R.id.tbv_edit_favorite)
    TitleBarView tbv_edit_favorite;
    @BindView(R.id.tv_bookmark_path)
    TextView tv_bookmark_path;

    /**
     * Each field gets its own watcher bound to this activity; neither onCreate nor initView calls
     * this method.
     */
    final void addTextWatchers() {
        this.et_favorite_title.addTextChangedListener(new TitleTextWatcher(this));
        this.et_favorite_url.addTextChangedListener(new UrlTextWatcher(this));
    }

    /**
     * The bookmark from the "data" extra; when none was passed it is null, which leaves the form
     * empty and makes the location row do nothing.
     */
    BookmarkItem originalBookmark = null;

    /**
     * Folder shown in the path row: the bookmark's parent at start, then any folder picked from
     * the folder list.
     */
    BookmarkItem selectedFolder = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is taken as a folder pick, so the intent and its "folder" extra must
        // be present.
        if (resultCode == RESULT_OK) {
            this.selectedFolder = (BookmarkItem) data.getSerializableExtra("folder");
            this.tv_bookmark_path.setText(this.selectedFolder.getTitle());
        }
    }

    @Override
    @OnClick({2131296595, 2131296601, 2131296849})
    public void onClick(View view) {
        // BaseActivity's handler runs first for every click.
        super.onClick(view);
        int id = view.getId();
        // Branch order is title clear, URL clear, then the location row; any other id does
        // nothing.
        if (id != R.id.iv_title_close) {
            if (id != R.id.iv_url_close) {
                // The location row works only when a bookmark was passed; the current folder's
                // uuid is sent as "folder_id".
                if (id == R.id.rl_edit_location && this.originalBookmark != null) {
                    Intent intent = new Intent(this, HandleBookmarkActivity.class);
                    intent.putExtra("state", HandleBookmarkActivity.State.FOLDER_LIST);
                    intent.putExtra("folder_id", this.selectedFolder.getUuid());
                    startActivityForResult(intent, 1);
                    return;
                }
                return;
            }
            // Clearing a field also hides its clear icon.
            this.et_favorite_url.setText("");
            this.iv_url_close.setVisibility(View.GONE);
            return;
        }
        this.et_favorite_title.setText("");
        this.iv_title_close.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.originalBookmark = (BookmarkItem) getIntent().getSerializableExtra("data");
        BookmarkItem bookmarkItem = this.originalBookmark;
        if (bookmarkItem != null) {
            // The parent folder from the DAO must be non-null, since its title is used right away.
            this.selectedFolder = BookmarkDao.getInstance().findParentFolder(bookmarkItem);
            this.tv_bookmark_path.setText(this.selectedFolder.getTitle());
            this.et_favorite_title.setText(this.originalBookmark.getTitle());
            // Both cursors are placed at the end of their text: the title by the bookmark title's
            // length, the URL by the field's length.
            this.et_favorite_title.setSelection(this.originalBookmark.getTitle().length());
            this.et_favorite_url.setText(this.originalBookmark.getUrl());
            this.et_favorite_url.setSelection(this.et_favorite_url.length());
            // Focus is dropped from both fields after they are filled.
            this.et_favorite_title.clearFocus();
            this.et_favorite_url.clearFocus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bookmark;
    }

    @Override
    protected void initView(View view) {
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
        setListener();
    }

    protected void setListener() {
        this.iv_title_close.setOnClickListener(this);
        this.iv_url_close.setOnClickListener(this);
        this.et_favorite_title.setOnFocusChangeListener(new EditTitleFocusListener(this));
        this.et_favorite_url.setOnFocusChangeListener(new EditUrlFocusListener(this));
        // Saving is handled by EditBookmarkSaveListener through the title bar's confirm action.
        this.tbv_edit_favorite.setTitleBarConfirmListener(new EditBookmarkSaveListener(this));
    }
}

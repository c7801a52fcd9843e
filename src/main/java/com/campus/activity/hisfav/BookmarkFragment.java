/*
 * Lists bookmarks in a ListView through BookmarkAdapter, loading them through AsyncExecutor and
 * reloading on event 7001. A tap opens a folder in HandleBookmarkActivity, or posts the URL as
 * event 1001 and opens BrowserActivity; in edit mode a tap toggles the row checkbox instead. A
 * long press opens a popup menu at the last recorded touch point, and its choices go to
 * BookmarkItemMenuListener. Event 1102 deletes the selected items locally, mirrors them remotely
 * when logged in, and backs out of the screen. Results with request code 10000 patch the edited
 * item's title and URL in place.
 */
package com.campus.activity.hisfav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.activity.BrowserActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.bean.UserInfo;
import com.campus.browser.bean.BookmarkItem;
import com.campus.util.DeviceUtils;
import com.campus.util.EventBusHelper;
import com.campus.widget.TitleBarView;
import com.campus.widget.dialog.CenterPopupWindow;
import com.campus.widget.dialog.CustomDialog;

import app.common.settings.AppSettings;
import app.database.BookmarkCloudSync;
import app.database.BookmarkDao;
import app.database.RemoteBookmarkDao;
import app.user.login.LoginState;
import app.task.AsyncExecutor;
import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookmarkFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * When set, onFragmentActivityCreated shows this folder's title bar and hides the bookmark
     * tool row, so it must be assigned before that callback.
     */
    public BookmarkItem currentFolder = null;
    public BookmarkAdapter adapter;
    @BindView(R.id.layout_sync_user)
    LinearLayout layoutSyncUser;
    @BindView(R.id.tv_sync_dec)
    TextView tvSyncDec;
    @BindView(R.id.tv_sync_user)
    TextView tvSyncUser;

    /**
     * onItemLongClick reads its coordinates to place the popup, so it must be non-null before any
     * long press; no code in this class assigns it.
     */
    MotionEvent lastTouchEvent;
    /**
     * The host activity if it implements EditStatusListener; otherwise it stays null.
     */
    EditStatusListener listener;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @BindView(R.id.lv_favority)
    ListView mLvFavority;

    @BindView(R.id.tbv_bookmark)
    TitleBarView tbv_bookmark;
    @BindView(R.id.rl_bookmark_tool)
    RelativeLayout rl_bookmark_tool;

    @BindView(R.id.ll_delete_tool)
    LinearLayout ll_delete_tool;

    /**
     * Adds an optional item to the adapter's selection and switches the list into edit mode; it
     * does nothing before initView has created the adapter.
     */
    void updateBookmark(BookmarkItem bookmarkItem) {
        if (this.adapter != null) {
            if (bookmarkItem != null) {
                this.adapter.addSelected(bookmarkItem);
            }
            this.adapter.setEditMode(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    final void loadBookmarks() {
        // Hands a BookmarkLoadTask bound to this fragment to the shared AsyncExecutor.
        AsyncExecutor.getInstance().submit(new BookmarkLoadTask(this));
    }

    final void loadFolderTree() {
        // Only registers a SyncStatusListener with BookmarkCloudSync; it loads nothing by itself.
        BookmarkCloudSync.setListener(new SyncStatusListener(this));
    }

    final void updateSyncStatus() {
        // Logged in shows the sync label plus "/" and the user name, and the name text is left
        // unchanged when no user info exists; logged out shows only the label, sized from
        // text_size16.
        if (LoginState.isLoggedIn()) {
            String string = getResources().getString(R.string.bookmark_toolbar_sync);
            this.tvSyncDec.setText(string);
            // loadUserInfo runs before getUserInfo, so the read follows a fresh load.
            AppSettings.loadUserInfo();
            UserInfo userInfo = AppSettings.getUserInfo();
            if (userInfo != null) {
                // Example: user name abc is shown as "/abc".
                this.tvSyncUser.setText("/" + userInfo.getUserName());
                return;
            }
            return;
        }
        // Pixels match the value getDimension returns.
        this.tvSyncDec.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size16));
        this.tvSyncDec.setText(R.string.bookmark_toolbar_sync);
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 10000 with a non-null "data" extra is handled; the extra is read twice,
        // once to test it and once to cast it to BookmarkItem.
        if (requestCode == 10000 && intent != null && intent.getSerializableExtra("data") != null) {
            BookmarkItem bookmarkItem = (BookmarkItem) intent.getSerializableExtra("data");
            if (this.adapter.getItems() != null) {
                Iterator<BookmarkItem> it = this.adapter.getItems().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BookmarkItem next = it.next();
                    // Matching is by id; the first match is updated in place and the scan stops,
                    // so the list object and its order stay the same.
                    if (next.getId() == bookmarkItem.getId()) {
                        next.setTitle(bookmarkItem.getTitle());
                        next.setUrl(bookmarkItem.getUrl());
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onFragmentActivityCreated(Bundle bundle) {
        super.onFragmentActivityCreated(bundle);
        // The listener is optional; a host that does not implement the interface leaves it null.
        if (getActivity() instanceof EditStatusListener) {
            this.listener = (EditStatusListener) getActivity();
        }
        // Inside a folder, the title bar replaces the bookmark tool row.
        if (this.currentFolder != null) {
            this.tbv_bookmark.setVisibility(View.VISIBLE);
            this.tbv_bookmark.setTitle(this.currentFolder.getTitle());
            this.rl_bookmark_tool.setVisibility(View.GONE);
        }
        // Loading starts before the sync header is filled and the login click is wired.
        loadBookmarks();
        this.layoutSyncUser.setOnClickListener(new LoginClickListener(this));
        updateSyncStatus();
    }

    @OnClick({2131297011, 2131296712})
    public void onClick(View view) {
        int id = view.getId();
        // Add folder opens HandleBookmarkActivity in ADD_FOLDER state without asking for a result;
        // a click on any other view id does nothing.
        if (id == R.id.tv_add_folder) {
            Intent intent = new Intent(getActivity(), HandleBookmarkActivity.class);
            intent.putExtra("state", HandleBookmarkActivity.State.ADD_FOLDER);
            startActivity(intent);
        } else if (id == R.id.ll_delete_tool) {
            // Delete asks for confirmation first; ClearConfirmListener receives this fragment, and
            // the cancel button has no listener.
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitleResource(R.string.bookmark_clear_select_favorite);
            builder.setConfirmButton(R.string.base_ok, new ClearConfirmListener(this));
            builder.setCancelButton(R.string.base_cancel, (CustomDialog.ButtonClickListener) null);
            builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
            builder.setGravity(Gravity.CENTER);
            builder.create().showDialog();
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        // 7001 reloads the list, 1102 deletes the selection, and every other id is ignored.
        switch (eventInfo.getId()) {
            case 7001:
                loadBookmarks();
                return;
            case 1102:
                List<BookmarkItem> selected = this.adapter.getSelected();
                // Remote mirroring, adapter removal and leaving the screen happen only if the
                // local delete reports success; on failure the selection stays as it was.
                if (BookmarkDao.getInstance().deleteItems(selected)) {
                    if (LoginState.isLoggedIn()) {
                        RemoteBookmarkDao.getInstance().saveFromBookmarks(selected);
                    }
                    this.adapter.deleteSelected();
                    // getActivity can be null once the fragment is detached, so the back press is
                    // guarded.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BookmarkAdapter bookmarkAdapter = (BookmarkAdapter) adapterView.getAdapter();
        BookmarkItem item = bookmarkAdapter.getItem(position);
        // In edit mode a tap only flips the row's delcheckbox and opens nothing.
        if (bookmarkAdapter.isEditMode()) {
            CheckBox checkBox = view.findViewById(R.id.delcheckbox);
            checkBox.setChecked(!checkBox.isChecked());
            return;
        }
        Intent intent = null;
        // A null item opens nothing.
        if (item != null) {
            // A folder opens HandleBookmarkActivity in FOLDER state with the item as the
            // "bookmark" extra; a plain bookmark posts its URL as event 1001 before
            // BrowserActivity starts.
            if (item.isFolder()) {
                intent = new Intent(getActivity(), HandleBookmarkActivity.class);
                intent.putExtra("state", HandleBookmarkActivity.State.FOLDER);
                intent.putExtra("bookmark", item);
            } else {
                EventBusHelper.postEvent(1001, item.getUrl());
                intent = new Intent(getActivity(), BrowserActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses the fragment's adapter rather than the one from adapterView, which onItemClick
        // uses.
        BookmarkItem item = this.adapter.getItem(position);
        ArrayList arrayList = new ArrayList();
        arrayList.add(getResources().getString(R.string.base_share));
        // The menu has six entries in this order; the second depends on getTop(): 0 offers set
        // top, and any other value offers set not top.
        arrayList.add(getResources().getString(item.getTop() == 0 ? R.string.bookmark_set_top : R.string.bookmark_set_not_top));
        arrayList.add(getResources().getString(R.string.base_edit));
        arrayList.add(getResources().getString(R.string.base_delete));
        arrayList.add(getResources().getString(R.string.menu_add_navigation));
        arrayList.add(getResources().getString(R.string.base_more));
        CenterPopupWindow centerPopupWindow = new CenterPopupWindow(getActivity(), arrayList, "");
        // The popup is placed at the last touch point, with its coordinates truncated to int
        // pixels.
        centerPopupWindow.showAtPosition(this.mLvFavority, (int) this.lastTouchEvent.getX(), (int) this.lastTouchEvent.getY());
        centerPopupWindow.setItemClickListener(new BookmarkItemMenuListener(this, position, centerPopupWindow));
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookmark;
    }

    @Override
    protected void initView(View view) {
        this.adapter = new BookmarkAdapter(getActivity());
        this.mLvFavority.setAdapter(this.adapter);
        // The tool row is hidden when DeviceUtils.isFeatureEnabled() is true and shown otherwise;
        // onFragmentActivityCreated hides it again inside a folder.
        this.rl_bookmark_tool.setVisibility(DeviceUtils.isFeatureEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onViewReady() {
        // Item and touch listeners are attached here, after initView has set the adapter.
        this.mLvFavority.setOnItemClickListener(this);
        this.mLvFavority.setOnItemLongClickListener(this);
        this.mLvFavority.setOnTouchListener(new BookmarkTouchListener(this));
    }

    /**
     * Callback a host activity can implement; onFragmentActivityCreated() picks it up by type check.
     */
    public interface EditStatusListener {
        void onEditStatus(boolean editing);
    }
}

/*
 * Shows download tasks in a sticky-header list, with status-200 items grouped under date headers
 * and all others under one shared header, plus an edit mode for selecting and deleting several
 * tasks. initView registers a global download observer, issues a query and wires the row,
 * long-press, touch and toolbar listeners, all of which hold this fragment. The downloads list is
 * shared by the adapter and those listeners, which index it by list position. editMode is read by
 * getView, the row click listener and updateSelectButtons; entering it swaps toolLayout1 for
 * toolLayout2 and turns off the pager's swipe interception, and handleBackPress reverses both.
 */
package com.campus.activity.download;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.DateFormatUtils;
import com.campus.util.DeviceUtils;
import com.campus.util.FileUtils;
import com.campus.widget.SlideViewPager;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadManager;
import com.transsion.downloader.DownloadQuery;
import com.transsion.downloader.DownloadSpeedTextView;

import app.core.util.Logger;
import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DownloadListFragment extends BaseFragment {

    final String logTag = "DownloadListFragment";
    final int refreshDelayMillis = 1000;
    final int scrollDelayMillis = 500;
    final int clickDelayMillis = 500;

    StickyListHeadersListView listView;
    /**
     * Stays null until assigned; handleBackPress, getCount, getItem and updateSelectButtons treat
     * null as "nothing loaded", and sortDownloads rearranges this same list in place.
     */
    ArrayList<DownloadBean> downloads;
    DownloadAdapter adapter;

    View toolbarLeftView;

    View emptyView;
    private SlideViewPager viewPager;
    int scrollPosition;

    boolean editMode = false;
    long lastUpdateTime = 0;
    long lastRefreshTime = 0;

    int selectedCount;
    int lastCount;

    // last touch point on the list, for placing the long-press menu
    int touchX;
    int touchY;
    int touchOffsetY;

    TextView sizeText;
    View toolLayout1;
    View toolLayout2;
    TextView deleteConfirmButton;
    TextView deleteCancelButton;
    TextView selectAllButton;
    TextView editButton;
    private DownloadCallbackAdapter downloadListener =
            new DownloadStatusListener(this);

    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
     */
    Handler handler = new UpdateHandler(this, Looper.getMainLooper());

    @Override
    protected void onViewReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_list;
    }

    @Override
    protected void initView(View rootView) {
        // The toolbar button and the pager are looked up in the host activity's layout, not in
        // rootView, so they depend on the activity this fragment is attached to.
        toolbarLeftView = getActivity().findViewById(R.id.iv_tool_bar_left);
        viewPager = getActivity().findViewById(R.id.vp_download);
        listView = rootView.findViewById(R.id.lv_download_list);
        deleteCancelButton = rootView.findViewById(R.id.tv_delete_cancel);
        deleteConfirmButton = rootView.findViewById(R.id.tv_delete_confirm);
        selectAllButton = rootView.findViewById(R.id.tv_select_all);
        sizeText = rootView.findViewById(R.id.tv_download_size);
        editButton = rootView.findViewById(R.id.tv_download_edit);
        toolLayout1 = rootView.findViewById(R.id.layout_download_tool_1);
        toolLayout2 = rootView.findViewById(R.id.layout_download_tool_2);
        emptyView = rootView.findViewById(R.id.v_download_empty);
        // Title bar height, stored as the vertical offset for the touch point kept in touchX and
        // touchY.
        touchOffsetY = (int) ResourceUtils.getDimension(R.dimen.title_bar_height);

        // The listener gets its name before it is registered. onFragmentDestroy() removes this same
        // instance, so the field must not be reassigned.
        downloadListener.setName(String.valueOf(getContext().hashCode()));
        DownloadManager.getInstance().addGlobalObserver(downloadListener);
        DownloadManager.getInstance().query(new DownloadQuery());

        // The adapter is set before bindButtons runs, because bindButtons enables the edit button
        // from adapter.getCount(); with downloads still null the count is 0 and the button starts
        // disabled.
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);

        // Row clicks, long presses and touches each get a listener holding this fragment, so they
        // all read the same downloads list and editMode flag.
        listView.setOnTouchListener(new FragmentTouchListener(this));
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));
        bindButtons();


        // Builds text of the form "可用 <free>/ 共<total>" from the device storage sizes; it is set
        // once here and not refreshed later.
        StringBuilder sb = new StringBuilder();
        String totalSpace = DeviceUtils.getTotalStorageSize();
        String freeSpace = DeviceUtils.getAvailableStorageSize();

        String downloadSize = sb.append("可用 ").append(freeSpace).append
                ("/ 共").append(totalSpace).toString();

        sizeText.setText(downloadSize);

    }

    @Override
    public void onEvent(EventInfo event) {
        super.onEvent(event);
        // Only the event id 1302 triggers a full requery; FileDetailActivity handles the same id
        // by reading "name" from the event bundle.
        if (event != null && event.getId() == 1302) {
            DownloadManager.getInstance().query(new DownloadQuery());
        }
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // stop observing downloads
        DownloadManager.getInstance().removeGlobalObserver(downloadListener);
    }

    /**
     * Back press has three outcomes: with downloads null the activity finishes; in edit mode it
     * leaves edit mode and stays; otherwise the activity finishes.
     */
    public void handleBackPress() {
        if (downloads == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (editMode) {
            // Leaving edit mode undoes updateSelectAllButton: the pager intercepts swipes again,
            // every selection is cleared and toolLayout1 returns.
            viewPager.setIntercept(true);
            for (DownloadBean bean : downloads) {
                bean.setSelected(false);
            }
            editMode = false;
            // With editMode now false, getView slides each visible row from translation 0 back out
            // to slideOffset.
            adapter.notifyDataSetChanged();
            setToolLayoutVisible(true);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the first visible position is kept. onFragmentActivityCreated() posts the scroll to the
        // list so it runs after the pending work in the list's queue.
        int position = listView.getFirstVisiblePosition();
        // Stored under "current_position" and read back in onFragmentActivityCreated, with 0 as
        // the default.
        outState.putInt("current_position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFragmentActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onFragmentActivityCreated(savedInstanceState);
        // Restoring needs listView, which is only set once initView has run.
        if (savedInstanceState != null && listView != null) {
            int position = savedInstanceState.getInt("current_position", 0);
            listView.post(new ListScrollTask(this, position));
        }
    }

    @Override
    public void onFragmentUserVisibleHint(boolean visible) {
        super.onFragmentUserVisibleHint(visible);
        if (visible) {
            // Rebinding on each visible hint refreshes the edit button's enabled state from the
            // adapter's count at that moment.
            bindButtons();
        }
    }


    /**
     * Entering edit mode: the select-all state starts as given, the pager stops swiping and the
     * edit tool layout replaces the first one.
     */
    void updateSelectAllButton(boolean allSelected) {
        // editMode itself is not set here; getView only hides the action buttons and slides rows
        // in while editMode is true.
        toolbarLeftView.setSelected(allSelected);
        viewPager.setIntercept(false);
        setToolLayoutVisible(false);
    }

    /**
     * Exactly one of the two tool layouts is visible: true shows toolLayout1, false shows
     * toolLayout2.
     */
    private void setToolLayoutVisible(boolean visible) {
        if (visible) {
            toolLayout1.setVisibility(View.VISIBLE);
            toolLayout2.setVisibility(View.GONE);
        } else {
            toolLayout1.setVisibility(View.GONE);
            toolLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The confirm button uses the warning color and hands the work to DeleteConfirmListener;
     * cancel passes a null listener.
     */
    final void showDeleteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitleResource(R.string.download_select_task);
        builder.setCheckboxText(R.string.download_delete_original_file);
        builder.setConfirmButton(R.string.base_delete, new DeleteConfirmListener(this));
        builder.setCancelButton(R.string.base_cancel, null);
        builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
        builder.setGravity(Gravity.CENTER);
        CustomDialog dialog = builder.create();
        dialog.showDialog();
    }

    /**
     * Each call creates new listener instances, replacing the old ones. Only toolbarLeftView and
     * editButton are null-checked, because initView assigns all five buttons together.
     */
    private void bindButtons() {
        if (toolbarLeftView != null && editButton != null) {

            toolbarLeftView.setOnClickListener(new DownloadBackClickListener(this));
            editButton.setOnClickListener(new SelectAllClickListener(this));
            deleteCancelButton.setOnClickListener(new CancelSelectClickListener(this));
            deleteConfirmButton.setOnClickListener(new RefreshClickListener(this));
            selectAllButton.setOnClickListener(new SelectAllClickListener2(this));
            // editing is disabled while there are no tasks
            if (adapter == null || adapter.getCount() <= 0) {
                editButton.setEnabled(false);
            } else {
                editButton.setEnabled(true);
            }
        }
    }


    /**
     * Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25 percent progress.
     */
    void bindItem(final DownloadItemHolder holder, DownloadBean item) {
        // set progress bar
        if (item.getTotalBytes() <= 0) {
            holder.progressBar.setProgress(0);
        } else {
            holder.progressBar.setProgress((int) (item.getCurrentBytes() * 100 / item.getTotalBytes()));
        }

        String sizeString = "";
        // Size text cases: unknown total with 0 bytes shows the missing-title string; unknown
        // total with bytes shows only the current size; a known total shows "current / total"
        // unless the status is 200, which shows only the total.
        if (item.getTotalBytes() <= 0) {
            if (item.getCurrentBytes() == 0) {
                sizeString = ResourceUtils.getString(R.string.download_missing_title);
            } else {
                sizeString = DownloadHelpers.formatSize(item.getCurrentBytes());
            }
        } else {
            if (item.getStatus() != 200) {
                sizeString = DownloadHelpers.formatSize(item.getCurrentBytes()) + " / "
                        + DownloadHelpers.formatSize(item.getTotalBytes());
            } else {
                sizeString = DownloadHelpers.formatSize(item.getTotalBytes());
            }
        }
        holder.sizeText.setText(sizeString);
        // The speed view is handed the bean and fills its own text from it.
        holder.speedText.bindBean(item);
        switch (item.getStatus()) {
            // running
            case 190:
            case 191:
            case 192:
            case 194:
            case 196:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setImageResource(R.drawable.download_pause_icon);
                break;
            // INVISIBLE keeps the action button's space in the layout, while the progress bar is
            // GONE; getView resets both to VISIBLE before calling this, so recycled rows do not
            // keep the hidden state.
            case 200:
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                break;
            // paused or failed
            case 193:
            case 195:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setImageResource(R.drawable.download_start_icon);
                break;
            case 400:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setImageResource(R.drawable.download_reload_icon);
                break;

            // An unlisted status is treated as failed and shows the reload icon.
            default:
                Logger.log("unknown type");
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setImageResource(R.drawable.download_reload_icon);
                break;
        }
    }

    /**
     * Precondition: downloads must be non-null. Unfinished items and selected status-200 items
     * count as "front" items; unselected status-200 items count as "back".
     */
    final void sortDownloads() {
        // move unfinished items ahead of finished, unselected ones
        boolean moved = false;
        // At each unselected status-200 item at index i, the first non-200 item after it is moved
        // to i. Example [F1, U1, F2, U2]: i=0 gives [U1, F1, F2, U2], i=1 gives [U1, U2, F1, F2],
        // and at i=2 no non-200 item remains, so the loop stops.
        for (int i = 0; i < downloads.size(); i++) {
            DownloadBean item = downloads.get(i);
            if (item.getStatus() == 200 &&
                    !item.isSelected()) {
                moved = false;
                for (int j = i + 1; j < downloads.size(); j++) {
                    DownloadBean item1 = downloads.get(j);
                    if (item1.getStatus() != 200) {
                        downloads.remove(item1);
                        downloads.add(i, item1);
                        moved = true;
                        break;
                    }
                }
                if (!moved) {
                    break;
                }
            }
        }
        // order the items before the first finished, unselected one by time, oldest first
        int count = 0;
        // count is the length of the leading run of front items, ending at the first unselected
        // status-200 item.
        for (int i = 0; i < downloads.size(); i++) {
            DownloadBean item = downloads.get(i);
            if (item.getStatus() != 200 ||
                    item.isSelected()) {
                count++;
            } else {
                break;
            }
        }
        // no finished, unselected item: nothing is ordered
        if (count == downloads.size()) {
            count = 0;
        }

        if (count == 0) {
            return;
        }

        // Selection-style ordering of the first count items by lastModified, ascending; items past
        // count keep their order.
        for (int i = 0; i < count; i++) {
            DownloadBean item = downloads.get(i);
            // Past the return above, count is nonzero, so the bound here is always count.
            for (int j = i + 1; j < (count == 0 ? downloads.size() : count); j++) {
                DownloadBean item1 = downloads.get(j);
                // When a smaller item is found, it moves to index i and later items are compared
                // against it. Items i..j-1 shift right by one, so j+1 still reaches the next
                // unvisited item. Example [30, 10, 20]: i=0 gives [10, 30, 20], then i=1 gives
                // [10, 20, 30].
                if (item.getLastModified() > item1.getLastModified()) {
                    downloads.remove(item1);
                    downloads.add(i, item1);
                    item = item1;
                }
            }
        }
    }

    /**
     * Does nothing outside edit mode. With an empty list in edit mode, there is no unselected
     * item, so the label shows the cancel text and delete is disabled.
     */
    final void updateSelectButtons() {
        if (downloads == null) {
            return;
        }
        if (editMode) {
            boolean havingUnselected = false;
            for (DownloadBean item : downloads) {
                if (!item.isSelected()) {
                    havingUnselected = true;
                    break;
                }
            }
            if (!havingUnselected) {
                selectAllButton.setText(R.string.base_select_all_cancel);
            } else {
                selectAllButton.setText(R.string.base_select_all);
            }
            boolean havingSelected = false;
            for (DownloadBean item : downloads) {
                if (item.isSelected()) {
                    havingSelected = true;
                    break;
                }
            }
            if (havingSelected) {
                deleteConfirmButton.setEnabled(true);
            } else {
                deleteConfirmButton.setEnabled(false);
            }

        }
    }


    /**
     * Returns the live list the adapter reads, so any change a caller makes shows up in the
     * adapter.
     */
    public List<DownloadBean> getDownloads() {
        return downloads;
    }

    /**
     * Reads the fragment's downloads field directly, so there is no separate copy to keep in sync.
     */
    public class DownloadAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        final float slideOffset =
                ResourceUtils.getDimension(R.dimen.download_list_init_padding);

        final int completedStatus = 200;

        private long lastItemId = 0;

        public DownloadAdapter() {
            super();
        }

        /**
         * Status-200 items use the hash of their formatted date, so finished items from the same
         * day share a header; every other item returns 0 and shares the downloading header.
         */
        @Override
        public long getHeaderId(int position) {
            if (downloads != null && position < downloads.size()) {
                DownloadBean item = downloads.get(position);
                if (item.getStatus() == completedStatus) {
                    return DateFormatUtils.formatDateWithWeekday(
                            getActivity(), item.getLastModified()).hashCode();
                }
            }

            return 0;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (downloads == null) {
                return null;
            }
            HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_list_header, parent, false);
                holder = new HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            DownloadBean item = downloads.get(position);
            // Header text is chosen by id: id 0 shows the downloading title; otherwise the date is
            // shown, or the today string when it equals today's formatted date.
            if (getHeaderId(position) == 0) {
                holder.titleText.setText(R.string.download_status_downloading);
            } else {
                String result = DateFormatUtils.
                        formatDateWithWeekday(getActivity(), item.getLastModified());

                String nowResult = DateFormatUtils.
                        formatDateWithWeekday(getActivity(), System.currentTimeMillis());

                if (result.equals(nowResult)) {
                    holder.titleText.setText(R.string.bookmark_history_today);
                } else {
                    holder.titleText.setText(result);
                }
            }

            return convertView;
        }


        @Override
        public int getCount() {
            if (downloads == null || downloads.size() == 0) {
                return 0;
            }
            return downloads.size();
        }

        @Override
        public DownloadBean getItem(int position) {
            if (downloads == null) {
                return null;
            }
            return downloads.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever sortDownloads reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DownloadItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_download_list_item_new, parent, false);
                holder = new DownloadItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadItemHolder) convertView.getTag();
            }

            DownloadBean item = downloads.get(position);

            if (TextUtils.isEmpty(item.getTitle())) {
                holder.fileNameText.setText(
                        ResourceUtils.getString(R.string.download_missing_title));
            } else {
                holder.fileNameText.setText(item.getTitle());
            }

            setFileIcon(holder.typeIcon, item);

            // Visibility and waiting text are reset before bindItem, because a recycled row may
            // still carry a status-200 row's hidden views.
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.speedText.setVisibility(View.VISIBLE);
            holder.speedText.setText(R.string.download_status_waiting);

            // Tags are overwritten on each bind, so a recycled row never keeps the previous bean.
            holder.clickArea.setTag(item);
            holder.checkBox.setTag(item);

            if (item.isSelected()) {
                holder.checkBox.setSelected(true);
            } else {
                holder.checkBox.setSelected(false);
            }

            bindItem(holder, item);

            // Rows rest at slideOffset outside edit mode and at 0 in edit mode, with a 200 ms
            // slide between the two. A new holder starts at slideOffset, so in normal mode it does
            // not animate, and in edit mode it slides in.
            LinearLayout view = holder.itemLayout;
            if (editMode) {
                if (view.getTranslationX() != 0) {
                    ObjectAnimator animator =
                            ObjectAnimator.ofFloat(view, "translationX",
                                    view.getTranslationX(),
                                    0);
                    animator.setDuration(200);
                    animator.addListener(new ListFragmentAnimatorListener(this));
                    animator.start();
                }

                holder.actionButton.setVisibility(View.GONE);
            } else {
                if (view.getTranslationX() == 0) {
                    ObjectAnimator animator =
                            ObjectAnimator.ofFloat(view, "translationX", 0, slideOffset);
                    animator.setDuration(200);
                    animator.addListener(new ListFragmentExitAnimatorListener(this));
                    animator.start();
                }
            }
            return convertView;
        }

        /**
         * Chooses the icon by MIME prefix first and then by exact type; an empty or unmatched type
         * falls back to the generic icon.
         */
        private void setFileIcon(ImageView typeIcon, DownloadBean item) {
            if (!TextUtils.isEmpty(item.getMimeType())) {
                if (item.getMimeType().startsWith("image/")) {
                    typeIcon.setImageResource(R.drawable.icon_pic);

                } else if (item.getMimeType().startsWith("application/vnd.android")) {
                    Uri baseUri = Uri.parse(item.getLocalUri());
                    String apkPath = baseUri.getPath();
                    Drawable icon = FileUtils.getApkIcon(getActivity(), apkPath);
                    if (icon != null) {
                        typeIcon.setImageDrawable(icon);
                    } else {
                        typeIcon.setImageResource(R.drawable.download_icon_apk);
                    }
                } else if (item.getMimeType().startsWith("text/")) {
                    typeIcon.setImageResource(R.drawable.download_icon_txt);

                } else if (item.getMimeType().startsWith("video/")) {
                    typeIcon.setImageResource(R.drawable.icon_video);

                } else if (item.getMimeType().startsWith("audio/")) {
                    typeIcon.setImageResource(R.drawable.icon_music);

                } else if (item.getMimeType().equals("application/x-compressed") ||
                        item.getMimeType().equals("application/x-gzip") ||
                        item.getMimeType().equals("multipart/x-gzip") ||
                        item.getMimeType().equals("application/zip")) {
                    typeIcon.setImageResource(R.drawable.download_icon_rar);

                } else if (item.getMimeType().equals("application/pdf")) {
                    typeIcon.setImageResource(R.drawable.download_icon_pdf);

                } else if (item.getMimeType().equals("application/msword")) {
                    typeIcon.setImageResource(R.drawable.download_icon_doc);

                } else {
                    typeIcon.setImageResource(R.drawable.icon_other);

                }
            } else {
                typeIcon.setImageResource(R.drawable.icon_other);
            }

        }

    }

    public static class HeaderHolder {
        public TextView titleText;

        public HeaderHolder(View convertView) {
            titleText = convertView.findViewById(R.id.tv_header_title);
        }
    }


    /**
     * The constructor places itemLayout at the same padding as DownloadAdapter.slideOffset, so a
     * new row starts at its non-edit resting position.
     */
    public static class DownloadItemHolder {
        public LinearLayout itemLayout;
        public LinearLayout clickArea;
        public ImageView checkBox;
        public ImageView typeIcon;
        public ImageView actionButton;
        public ProgressBar progressBar;
        public TextView fileNameText;
        public DownloadSpeedTextView speedText;
        public TextView sizeText;

        public DownloadItemHolder(View convertView) {
            itemLayout = convertView.findViewById(R.id.ll_download_list);
            checkBox = convertView.findViewById(R.id.iv_download_list_item);
            clickArea = convertView.findViewById(R.id.ll_download_click);
            progressBar = convertView.findViewById(R.id.pb_download);
            sizeText = convertView.findViewById(R.id.tv_download_bytes);
            speedText = (DownloadSpeedTextView)
                    convertView.findViewById(R.id.tv_download_progress);
            fileNameText = convertView.findViewById(R.id.tv_download_file);
            typeIcon = convertView.findViewById(R.id.iv_download_type);
            actionButton = convertView.findViewById(R.id.iv_download_btn);

            itemLayout.setTranslationX(
                    ResourceUtils.getDimension(R.dimen.download_list_init_padding));
        }
    }
}

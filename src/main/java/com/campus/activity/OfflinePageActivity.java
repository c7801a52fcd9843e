/*
 * Lists saved .mht pages from the page directory, opens one in BrowserActivity on tap, and deletes
 * chosen ones after confirmation. onCreate attaches an empty OfflineFileAdapter and starts
 * OfflineFileLoader. The loader reads and sorts the files off the main thread, then in
 * onPostExecute either fills the adapter or shows the empty view when there are none. A long press
 * turns on the adapter's editMode, which switches every row's ViewSwitcher and shows the delete
 * icon; back leaves edit mode and clears every selection.
 */
package com.campus.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.DateFormatUtils;
import com.campus.util.EventBusHelper;
import com.campus.util.FileUtils;
import com.campus.widget.MoveImageView;
import com.campus.widget.dialog.CustomDialog;

import app.core.util.Logger;
import app.core.util.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflinePageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private ListView listView;
	private MoveImageView moveImageView;
	OfflineFileAdapter adapter;
	private View emptyView;
	/**
	 * The loader holds this activity only through a weak reference, so a finished activity is not
	 * kept alive by a running scan.
	 */
	private OfflineFileLoader loadTask;

	@Override
	public int getLayoutId() {
		return R.layout.activity_offline_page;
	}

	@Override
	protected void initView(View contentView) {
		mIvBack = findViewById(R.id.iv_actionbar_back);
		mTvTitle = findViewById(R.id.tv_title);
		listView = findViewById(R.id.lv_offline_page);
		moveImageView = findViewById(R.id.iv_actionbar_moveImage);
		emptyView = findViewById(R.id.layout_empty);
		mTvTitle.setText(R.string.download_file_html);
		setListener();
	}

	@Override
	public void onBackPressed() {
		// setEditMode(false) resets every selected flag; if the list is empty by then, for
		// instance after all pages were deleted, the empty view replaces the list.
		if (adapter != null && adapter.editMode) {
			adapter.setEditMode(false);
			moveImageView.setVisibility(View.GONE);
			if (adapter.getCount() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Only the delete icon is handled here; other views, including the back arrow registered
		// in setListener, are left to super.onClick. Confirm and cancel are delegated to
		// OfflinePageClearListener and OfflinePageDismissListener.
		if (view == moveImageView) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitleResource(R.string.dialog_delete_file_title);
			builder.setMessageResource(R.string.dialog_delete_file_message);
			builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
			builder.setGravity(Gravity.CENTER);
			builder.setConfirmButton(R.string.base_delete, new OfflinePageClearListener(this));
			builder.setCancelButton(R.string.base_cancel, new OfflinePageDismissListener(this));
			CustomDialog dialog = builder.create();
			dialog.showDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// listView must already be assigned by initView at this point, since the adapter is
		// attached right after super.onCreate returns.
		adapter = new OfflineFileAdapter();
		listView.setAdapter(adapter);
		loadTask = new OfflineFileLoader(this);
		loadTask.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.editMode) {
			adapter.toggleSelection(position);
		} else {
			// Opening a page passes its file URI to BrowserActivity, posts event 1001 with the
			// same URI string, and closes this screen with no transition animation.
			OfflineFileItem item = adapter.getItem(position);
			if (item != null && item.file != null) {
				Uri fileUri = Uri.fromFile(item.file);
				if (fileUri != null) {
					Intent intent = new Intent(this, BrowserActivity.class);
					intent.putExtra("url", fileUri.toString());
					startActivity(intent);
					EventBusHelper.postEvent(1001, fileUri.toString());
					finish();
					overridePendingTransition(0, 0);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press while already editing changes nothing but still returns true, so no tap
		// follows it.
		OfflineFileAdapter adapter = (OfflineFileAdapter) parent.getAdapter();
		if (!adapter.editMode) {
			adapter.getItem(position).selected = true;
			adapter.setEditMode(true);
			moveImageView.setVisibility(View.VISIBLE);
		}
		return true;
	}

	protected void setListener() {
		mIvBack.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		moveImageView.setOnClickListener(this);
	}

	class OfflineItemViewHolder {
		TextView titleView;
		ImageView iconView;
		TextView sizeView;
		TextView timeView;
		CheckBox starCheckBox;
		View contentView;
		ViewSwitcher checkSwitcher;
	}

	public static class OfflineFileItem {
		File file;
		boolean selected = false;
	}

	public class OfflineFileAdapter extends BaseAdapter {

		/**
		 * items is what the list shows; pendingDelete is only scratch space inside deleteSelected
		 * and is cleared at the end of each call that completes.
		 */
		private List<OfflineFileItem> items = new ArrayList<OfflineFileItem>();
		private List<OfflineFileItem> pendingDelete = new ArrayList<OfflineFileItem>();
		private boolean editMode = false;
		private Animation slideInAnim;
		private Animation slideOutAnim;

		public OfflineFileAdapter() {
			super();
			slideInAnim = AnimationUtils.loadAnimation(OfflinePageActivity.this, R.anim.slide_in_left_modify);
			slideOutAnim = AnimationUtils.loadAnimation(OfflinePageActivity.this, R.anim.slide_out_left_modify);
		}

		/**
		 * Selected items are collected first and removed afterwards, because removing from items
		 * while iterating it would throw ConcurrentModificationException; only then are their
		 * files deleted recursively. An exception is printed and ends the pass.
		 */
		public void deleteSelected() {
			try {
				for (OfflineFileItem item : items) {
					if (item.selected) {
						pendingDelete.add(item);
					}
				}
				items.removeAll(pendingDelete);
				for (OfflineFileItem item : pendingDelete) {
					FileUtils.deleteRecursively(item.file);
				}
				pendingDelete.clear();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Copies the elements into the adapter's own list, so later changes to the caller's list
		 * do not change the rows.
		 */
		public void setItems(List<OfflineFileItem> items_) {
			items.clear();
			items.addAll(items_);
			notifyDataSetChanged();
		}

		public void setEditMode(boolean yes) {
			editMode = yes;
			if (!yes) {
				for (OfflineFileItem item : items) {
					item.selected = false;
				}
			}
			notifyDataSetChanged();
		}

		public void toggleSelection(int index) {
			getItem(index).selected = !getItem(index).selected;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (items == null || items.size() == 0) {
				return 0;
			} else {
				return items.size();
			}
		}

		@Override
		public OfflineFileItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OfflineItemViewHolder holder = null;
			View rell = convertView;
			// Recycled rows carry their holder in the tag, so the findViewById lookups run only
			// when a row is first inflated.
			if (null == rell) {
				holder = new OfflineItemViewHolder();
				rell = LayoutInflater.from(OfflinePageActivity.this).inflate(R.layout.layout_offline_page_item, parent, false);
				holder.titleView = rell.findViewById(R.id.tv_page_title);
				holder.iconView = rell.findViewById(R.id.iv_page_icon);
				holder.sizeView = rell.findViewById(R.id.tv_page_size);
				holder.timeView = rell.findViewById(R.id.tv_page_time);
				holder.starCheckBox = rell.findViewById(R.id.star);
				holder.contentView = rell.findViewById(R.id.layout_offline_page_content);
				holder.checkSwitcher = rell.findViewById(R.id.check_switch);
				rell.setTag(holder);
			} else {
				holder = (OfflineItemViewHolder) rell.getTag();
			}
			if (editMode) {
				// Child 1 is shown in edit mode and child 0 otherwise; the slide animations are
				// set only when the displayed child actually changes, so rebinding a row that has
				// already switched does not animate it again.
				if (holder.checkSwitcher.getDisplayedChild() != 1) {
					holder.checkSwitcher.setInAnimation(slideInAnim);
					holder.checkSwitcher.setOutAnimation(slideOutAnim);
					holder.checkSwitcher.setDisplayedChild(1);
				}
			} else {
				if (holder.checkSwitcher.getDisplayedChild() != 0) {
					holder.checkSwitcher.setDisplayedChild(0);
					holder.checkSwitcher.clearAnimation();
				}
			}
			holder.titleView.setText(getItem(position).file.getName());
			holder.sizeView.setText(FileUtils.formatFileSize(getItem(position).file));
			holder.timeView.setText(DateFormatUtils.formatDateMillis(getItem(position).file.lastModified(), "yyyy-MM-dd"));
			holder.starCheckBox.setChecked(getItem(position).selected);
			return rell;
		}
	}

	public static class OfflineFileLoader extends AsyncTask<Object, Integer, List<OfflineFileItem>> {

		/**
		 * Filled by a single doInBackground run; an AsyncTask instance can execute only once, so
		 * two scans never add to the same list.
		 */
		private List<OfflineFileItem> files = new ArrayList<OfflineFileItem>();
		public WeakReference<OfflinePageActivity> activityRef;

		public OfflineFileLoader(OfflinePageActivity activity) {
			activityRef = new WeakReference<OfflinePageActivity>(activity);
		}

		@Override
		protected void onPostExecute(List<OfflineFileItem> result) {
			super.onPostExecute(result);
			// By the time loading ends the activity may be collected or finishing; in either case
			// the result is dropped.
			OfflinePageActivity activity = activityRef.get();
			OfflineFileAdapter adapter = activity != null ? activity.adapter : null;
			if (activity != null && !activity.isFinishing() && adapter != null) {
				// An empty result shows the empty view instead of the list; otherwise the adapter
				// copies the result and the list becomes visible.
				if (adapter.items == null || result.size() <= 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else {
					activity.adapter.setItems(result);
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected List<OfflineFileItem> doInBackground(Object... params) {
			// A null listing returns the empty list; if sorting throws, the exception is logged
			// before any item is added, so the empty list is returned and onPostExecute shows the
			// empty view.
			List<File> fileList = FileUtils.listFilesWithSuffix(FileUtils.getPageDirectory(), ".mht");
			if (fileList != null) {
				try {
					Collections.sort(fileList, new FileLastModifiedComparator(this));
					for (File f : fileList) {
						OfflineFileItem item = new OfflineFileItem();
						item.file = f;
						item.selected = false;
						files.add(item);
					}
				} catch (Exception ex) {
					Logger.logError(ex);
				}
			}
			return files;
		}
	}
}

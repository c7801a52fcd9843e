/*
 * Shows a list of downloaded items passed in through the launching intent and lets the user select
 * rows for deletion. initView reads the list and the title from the intent, wires the views, and
 * registers queryListener with DownloadManager; onDestroy unregisters it. The editMode flag and
 * each bean's selected flag are the shared state: the adapter reads both when binding rows,
 * updateSelectState mirrors them into the select-all icon and the delete button, and onBackPressed
 * clears both. Rows use one of two layouts chosen by MIME type, and each row slides horizontally
 * whenever a rebind finds it out of place for the current mode.
 */
package com.campus.activity.download;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.campus.util.DeviceUtils;
import app.core.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.DateFormatUtils;
import com.campus.util.FileUtils;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadManager;
import com.transsion.downloader.DownloadQuery;

import java.util.ArrayList;

/**
 * 下载文件列表界面
 */
public class DownloadListFileActivity extends BaseActivity{

	final int longDelayMillis = 1000;
	final int shortDelayMillis = 500;
	/**
	 * When true, bound rows animate to translationX 0 and updateSelectState refreshes the
	 * selection controls; onBackPressed resets it to false.
	 */
	boolean editMode = false;
	/**
	 * View type values must stay within 0 and getViewTypeCount() - 1, because ListView uses them
	 * as indexes into its recycler.
	 */
	public static final int ITEM_DEFAULT=0;
    public static final int ITEM_VIDEO=1;
	/**
	 * May be null when the intent carries no "info" extra; getCount then returns 0, so the
	 * row-binding methods that index it without a null check are never reached.
	 */
	ArrayList<DownloadBean> downloadList;

	//标题，由intent传入
	TextView titleView;
	//全选布局
	RelativeLayout selectAllLayout;
	//全选图片
	ImageView selectAllIcon;

	//标题栏高度
	int titleBarHeight;
	int touchStartY;
	int touchLastY;
	long unusedOffset = 0L;
	int unusedIndex;
	int unusedCount;
	long lastTouchTime = 0L;
	ListView listView;
	DownloadListAdapter adapter;
	LinearLayout bottomBar;
	TextView cancelDeleteView;
	TextView confirmDeleteView;
	View toolBarLeft;
	View toolBarMore;
	View emptyView;
	/**
	 * Held in a final field so that the same reference goes to addGlobalObserver in initView and
	 * to removeGlobalObserver in onDestroy.
	 */
	final DownloadCallbackAdapter queryListener = new ListFileQueryListener(this);

	/***********************************↓↓↓实现父类方法↓↓↓*******************************/
	@Override
	public int getLayoutId() {
		return R.layout.activity_download_listfile;
	}
	
	/**
	 * Views are looked up first, and the adapter is created before updateButtons runs, because
	 * updateButtons reads the adapter's count.
	 */
	@Override
	protected void initView(View parent) {
		selectAllLayout=findViewById(R.id.rlaytout_tool_bar_selectall);
		selectAllIcon=findViewById(R.id.iv_tool_bar_selectall);

		titleView = findViewById(R.id.tv_download_title);
		listView = findViewById(R.id.lv_download_list);
		bottomBar = findViewById(R.id.ly_download_bottom_bar);
		cancelDeleteView = findViewById(R.id.tv_delete_cancel);
		confirmDeleteView = findViewById(R.id.tv_delete_confirm);
		emptyView = findViewById(R.id.v_download_empty);
		toolBarLeft = findViewById(R.id.iv_tool_bar_left);
		toolBarMore = findViewById(R.id.iv_tool_bar_more);
		titleBarHeight = (int) ResourceUtils.getDimension(R.dimen.title_bar_height);
		//获取key值为title的intent值
		Intent intent = getIntent();
		// getParcelableArrayListExtra returns null when the extra is absent, which leaves
		// downloadList null and shows the empty view.
		ArrayList<DownloadBean> list = intent.getParcelableArrayListExtra("info");
		String title = intent.getStringExtra("title");

		downloadList = list;
		titleView.setText(title);

		adapter = new DownloadListAdapter();
		listView.setAdapter(adapter);
		// Paired with removeGlobalObserver in onDestroy, so the observer lives for the whole
		// lifetime of the activity.
		DownloadManager.getInstance().addGlobalObserver(queryListener);
		cancelDeleteView.setOnClickListener(new SelectModeBackClickListener(this));
		confirmDeleteView.setOnClickListener(new ListFileActionClickListener(this));
		selectAllLayout.setOnClickListener(new ListFileSelectAllClickListener(this));

		updateButtons();
		// A null list and an empty list both show the empty view.
		emptyView.setVisibility(downloadList == null || downloadList.size() == 0 ? View.VISIBLE : View.GONE);
		setListener();
	}
	
	/***********************************↑↑↑实现父类方法↑↑↑*******************************/
	final void showDeleteDialog() {
		// Builds a centered confirmation dialog with a warning-colored confirm button. Only the
		// confirm button has a callback; cancel passes null.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitleResource(R.string.dialog_delete_file_title);
		builder.setMessageResource(R.string.dialog_delete_file_message);
		builder.setGravity(Gravity.CENTER);
		builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_button_confirm_warning_color));
		builder.setConfirmButton(R.string.base_ok, new DeleteSelectedCallback(this));
		builder.setCancelButton(R.string.base_cancel, null);
		builder.create().showDialog();
	}

	@Override
	public void onBackPressed() {
		// With no list there is nothing to leave, so back always finishes the activity.
		if (downloadList == null) {
			finish();
		} else {
			// Leaving edit mode calls setSelected(false) on every item and restores the toolbar
			// before the list is redrawn. Outside edit mode, back closes the screen.
			if (editMode) {
				for (DownloadBean bean : downloadList) {
					bean.setSelected(false);
				}
				editMode = false;
				adapter.notifyDataSetChanged();
				toolBarLeft.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.GONE);
				// Clears any running bar animation before hiding the bar, so the exit animation
				// starts from a clean state.
				bottomBar.clearAnimation();
				bottomBar.setVisibility(View.GONE);
				// Resets list padding to zero once the bottom bar is hidden.
				listView.setPadding(0,0,0,0);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_from_btm_out_dialog);
				bottomBar.startAnimation(animation);
			} else {
				finish();
			}
		}
	}

	/**
	 * Opens the file with MediaPlayer.create just to read its duration, then formats it. Any
	 * exception, including the null that create returns when it cannot open the URI, is caught and
	 * yields "". The finally block releases the player on both paths.
	 */
	public static String getVideoTime(Context context, String url) {
		MediaPlayer mediaPlayer = null;
		try {
			mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
			return 	DateFormatUtils.formatDuration((long)mediaPlayer.getDuration());
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		}
		return "";
	}

	/**
	 * Does nothing until both toolbar views exist. The "more" button is enabled only when the
	 * adapter has rows. For example, a null list gives getCount() of 0, so the button is disabled.
	 */
	private void updateButtons() {
		if (toolBarLeft != null && toolBarMore != null) {
			toolBarLeft.setOnClickListener(new ListFileToggleClickListener(this));
			toolBarMore.setOnClickListener(new EnterSelectModeClickListener(this));
			toolBarMore.setEnabled(adapter != null && adapter.getCount() > 0);
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same listener instance that initView registered, after the superclass
		// teardown.
		DownloadManager.getInstance().removeGlobalObserver(queryListener);
	}
	
	/**
	 * Touch, click and long-click listeners each receive the activity, giving them access to its
	 * package-visible fields.
	 */
	protected void setListener() {
		listView.setOnTouchListener(new ListFileTouchListener(this));
		listView.setOnItemClickListener(new ListFileItemClickListener(this));
		listView.setOnItemLongClickListener(new ListFileItemLongClickListener(this));
	}

	/**
	 * 下载列表数据Adapter
	 */
	public class DownloadListAdapter extends BaseAdapter {

		/**
		 * The same dimension that ViewHolder applies as the initial row offset, so the slide
		 * animations move rows between 0 and exactly that starting position.
		 */
		final float slideDistance = ResourceUtils.getDimension(R.dimen.download_list_init_padding);
		final int animDuration = 200;

		@Override
		public int getCount() {
			if (downloadList == null || downloadList.size() == 0) {
				return 0;
			}
			return downloadList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a null list. An out-of-range position still throws from
			// ArrayList.get.
			if (downloadList == null) {
				return null;
			}
			return downloadList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids are not stable when the list changes.
			return position;
		}


		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Called only for positions below getCount(), so downloadList is non-null here.
			DownloadBean downloadBean = downloadList.get(position);
			// Rows whose getMimeType() starts with "video/" use the video layout. All others,
			// including an empty getMimeType(), use the default layout.
			if(!TextUtils.isEmpty(downloadBean.getMimeType()) && downloadBean.getMimeType().startsWith("video/")){
                return ITEM_VIDEO;
			}
			return ITEM_DEFAULT;
		}


		/**
		 * Reuses the ViewHolder stored in the tag of a recycled view. Because getItemViewType
		 * separates the two layouts, a recycled view handed to this method comes from the file
		 * layout.
		 */
		private View getFileView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.layout_download_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
            else {
				holder = (ViewHolder) convertView.getTag();
			}

			DownloadBean info = downloadList.get(position);

			holder.nameView.setText(TextUtils.isEmpty(info.getTitle()) ? 
					ResourceUtils.getString(R.string.download_missing_title) :
					info.getTitle());

			bindFileIcon(holder, info);

			// Stores the bound bean on the select icon. Since row views are recycled, the tag is
			// overwritten on every rebind.
			holder.selectIcon.setTag(info);

			// When getTotalBytes() is not positive, getCurrentBytes() is shown instead. If
			// getCurrentBytes() is also zero, the missing-title text appears in the size field.
			if (info.getTotalBytes() <= 0) {
				// For example, a total of 0 with 2048 current bytes shows the formatted 2048,
				// while a total of 0 with 0 current bytes shows the missing-title string.
				holder.sizeView.setText(info.getCurrentBytes() == 0 ?
						ResourceUtils.getString(R.string.download_missing_title) :
						DownloadHelpers.formatSize(info.getCurrentBytes()));
			} else {
				holder.sizeView.setText(DownloadHelpers.formatSize(info.getTotalBytes()));
			}

			if (info.isSelected()) {
				holder.selectIcon.setSelected(true);
			} else {
				holder.selectIcon.setSelected(false);
			}

			// In edit mode the row animates from its current offset to 0 over animDuration.
			// Outside edit mode it animates from 0 to plus or minus slideDistance. Each branch
			// returns early when the row is already at its target. Worked example in left-to-right
			// layout with slideDistance d: a freshly inflated row starts at +d. Outside edit mode
			// it stays there without animating; after edit mode is set and the list is redrawn, it
			// animates from +d to 0.
			final LinearLayout layout = holder.itemLayout;
			if (editMode) {
				if (layout.getTranslationX() == 0) {
					return convertView;
				}
				ObjectAnimator oa = ObjectAnimator.ofFloat(layout, "translationX", layout.getTranslationX(), 0);
				oa.setDuration(animDuration);
				oa.addListener(new ListFileAnimatorListenerA(this));
				oa.start();
			} else {
				if (layout.getTranslationX() != 0) {
					return convertView;
				}
				// In right-to-left layout the row slides to -slideDistance, mirroring the sign
				// used in ViewHolder.
				ObjectAnimator oa = ObjectAnimator.ofFloat(layout, "translationX", 0, DeviceUtils.isRtl() ? -slideDistance : slideDistance);
				oa.setDuration(animDuration);
				oa.addListener(new ListFileAnimatorListenerB(this));
				oa.start();
			}
			return convertView;
		}


	/**
	 * Mirrors getFileView with the video row layout and its own animator listener classes. Text,
	 * icon, size and selection binding are the same.
	 */
	private  View  getVideoView(int position, View convertView,
								ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				convertView = inflater.inflate(R.layout.layout_download_list_video_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			DownloadBean info = downloadList.get(position);

			holder.nameView.setText(TextUtils.isEmpty(info.getTitle()) ?
					ResourceUtils.getString(R.string.download_missing_title) :
					info.getTitle());

			bindFileIcon(holder, info);

			holder.selectIcon.setTag(info);

			// Same size fallback as the file rows: current bytes when the total is not positive,
			// and the missing-title text when both are zero.
			if (info.getTotalBytes() <= 0 ) {
				holder.sizeView.setText(info.getCurrentBytes() == 0 ?
						ResourceUtils.getString(R.string.download_missing_title) :
						DownloadHelpers.formatSize(info.getCurrentBytes()));
			} else {
				holder.sizeView.setText(DownloadHelpers.formatSize(info.getTotalBytes()));
			}

			if (info.isSelected()) {
				holder.selectIcon.setSelected(true);
			} else {
				holder.selectIcon.setSelected(false);
			}

			final LinearLayout layout = holder.itemLayout;
			if (editMode) {
				if (layout.getTranslationX() == 0) {
					return convertView;
				}
				ObjectAnimator oa = ObjectAnimator.ofFloat(layout, "translationX", layout.getTranslationX(), 0);
				oa.setDuration(animDuration);
				oa.addListener(new DownloadAnimationEndListener(this));
				oa.start();
			} else {
				if (layout.getTranslationX() != 0) {
					return convertView;
				}
				ObjectAnimator oa = ObjectAnimator.ofFloat(layout, "translationX", 0, DeviceUtils.isRtl() ? -slideDistance : slideDistance);
				oa.setDuration(animDuration);
				oa.addListener(new DownloadAnimationEndListenerAlt(this));
				oa.start();
			}
			return convertView;
		}

		private void bindFileIcon(ViewHolder holder, DownloadBean info) {
			// A null or empty getMimeType() falls back to the generic icon. Prefix checks come first.
			// Archive, PDF and Word types need an exact match, and any other value gets
			// icon_other.
			if (!TextUtils.isEmpty(info.getMimeType())) {
				if (info.getMimeType().startsWith("image/")) {
					holder.typeIcon.setImageResource(R.drawable.icon_pic);
				} else if (info.getMimeType().startsWith("application/vnd.android")) {
					// Turns the local URI into a file path so FileUtils can extract the package
					// icon, and falls back to the generic APK icon when it returns null.
					final String filePath = Uri.parse(info.getLocalUri()).getPath();
					Drawable iconDrawable = FileUtils.getApkIcon(DownloadListFileActivity.this, filePath);
					if (iconDrawable != null) {
						holder.typeIcon.setImageDrawable(iconDrawable);
					} else {
						holder.typeIcon.setImageResource(R.drawable.download_icon_apk);
					}
				} else if (info.getMimeType().startsWith("text/")) {
					holder.typeIcon.setImageResource(R.drawable.download_icon_txt);
				} else if (info.getMimeType().startsWith("video/")) {
					// Glide loads a frame from the local video URI into the icon view, showing
					// icon_video while loading and on failure.
					DrawableRequestBuilder<Uri> requestBuilder=	Glide.with(DownloadListFileActivity.this).load(Uri.parse(info.getLocalUri()));
					requestBuilder.error(R.drawable.icon_video);
					requestBuilder.placeholder(R.drawable.icon_video);
					requestBuilder.into(holder.typeIcon);
				} else if (info.getMimeType().startsWith("audio/")) {
					holder.typeIcon.setImageResource(R.drawable.icon_music);
				} else if (info.getMimeType().equals("application/x-compressed") ||
						info.getMimeType().equals("application/x-gzip") ||
						info.getMimeType().equals("multipart/x-gzip") ||
						info.getMimeType().equals("application/zip")) {
					holder.typeIcon.setImageResource(R.drawable.download_icon_rar);
				} else if (info.getMimeType().equals("application/pdf")) {
					holder.typeIcon.setImageResource(R.drawable.download_icon_pdf);
				} else if (info.getMimeType().equals("application/msword")) {
					holder.typeIcon.setImageResource(R.drawable.download_icon_doc);
				} else {
					holder.typeIcon.setImageResource(R.drawable.icon_other);
				}
			} else {
				holder.typeIcon.setImageResource(R.drawable.icon_other);
			}
		}

		/**
		 * getItemViewType returns only ITEM_DEFAULT or ITEM_VIDEO, so one of the two cases always
		 * sets itemView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			final int itemType = getItemViewType(position);
			switch (itemType) {
				case ITEM_DEFAULT:
					itemView = getFileView(position, convertView, parent);
					break;
				case ITEM_VIDEO:
					itemView = getVideoView(position, convertView, parent);
					break;
			}
			return itemView;
		}


	}

	/**
	 * Caches the row's child views. The constructor shifts the content layout by the initial
	 * padding dimension, negated in right-to-left layout, which is the offset the adapter
	 * animations start from or return to.
	 */
	public static class ViewHolder {
		public ImageView selectIcon;
		public ImageView typeIcon;
		public LinearLayout itemLayout;
		public TextView sizeView;
		public TextView nameView;
		TextView videoTimeView;


		public ViewHolder(View itemView) {
			itemLayout = itemView.findViewById(R.id.ll_download_list);
			selectIcon = itemView.findViewById(R.id.iv_download_list_item);
			sizeView = itemView.findViewById(R.id.tv_download_bytes);
			nameView = itemView.findViewById(R.id.tv_download_file);
			typeIcon = itemView.findViewById(R.id.iv_download_type);
			videoTimeView = itemView.findViewById(R.id.tv_download_video_time);
			if (DeviceUtils.isRtl()) {
				itemLayout.setTranslationX(-ResourceUtils.getDimension(R.dimen.download_list_init_padding));
			} else {
				itemLayout.setTranslationX(ResourceUtils.getDimension(R.dimen.download_list_init_padding));
			}
		}
	}

	/**
	 * Does nothing when the list is null or when edit mode is off. Each of the two scans stops at
	 * the first matching item, so the cost depends on where that item sits.
	 */
	final void updateSelectState() {
		if (downloadList == null) {
			return;
		}
		if (editMode) {
			// The select-all icon is selected only when no item has isSelected() false. On an empty
			// list in edit mode it therefore shows as selected, while the delete button stays
			// disabled.
			boolean unselectedFlag = false;
			for (DownloadBean bean : downloadList) {
				if (!bean.isSelected()) {
					unselectedFlag = true;
					break;
				}
			}
			if (!unselectedFlag) {
				selectAllIcon.setSelected(true);
			} else {
				selectAllIcon.setSelected(false);
			}
			// Delete is enabled as soon as at least one item has isSelected() true.
			boolean cancelFlag = false;
			for (DownloadBean bean : downloadList) {
				if (bean.isSelected()) {
					cancelFlag = true;
					break;
				}
			}
			if (cancelFlag) {
				confirmDeleteView.setEnabled(true);
			} else {
				confirmDeleteView.setEnabled(false);
			}
		}
	}


	@Override
	public void onEvent(EventInfo info) {
		super.onEvent(info);
		// Only event id 1302 triggers a new query with a default DownloadQuery. All other events
		// go only to the superclass handler.
		if (info!=null && info.getId()==1302) {//重新查询下载数据
			DownloadManager.getInstance().query(new DownloadQuery());
		}
	}

}

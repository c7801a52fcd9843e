/*
 * Shows a grid of share channels in a CustomDialog and sends the configured content to the channel
 * the user taps. Callers set content through setContent, setImagePath, setImageUrl and
 * setShowCopy, then call show(), which builds a ChannelAdapter2 whose entry keys depend on region
 * and installed packages and registers this object as the grid's click listener. onItemClick maps
 * the tapped key to a text intent, an image intent, a WeChatShareHelper call or the system
 * chooser, then dismisses the dialog. Remote images go through ShareImageTask, which downloads the
 * file off the main thread with loadImageFile and finishes the share in onPostExecute.
 */
package com.campus.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.campus.base.R;
import com.campus.util.DeviceUtils;
import com.campus.util.EventBusHelper;
import com.campus.util.FileUtils;
import com.campus.util.WeChatShareHelper;
import com.campus.widget.ToastUtil;

import app.core.AppContext;
import app.core.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ShareDialog implements AdapterView.OnItemClickListener {

	/**
	 * Used for resources, package queries and starting activities; the WeChat branches and
	 * OpenMarket-style casts need it to be an Activity whenever those channels are tapped.
	 */
	private Context context;

	/**
	 * Created fresh in each show(); onItemClick reads keys from it, so a click can only arrive
	 * after show() has run.
	 */
	private ChannelAdapter2 channelAdapter;

	/**
	 * Set by show(); each click path dismisses it, either at the end of onItemClick or, for the
	 * "more" image download, in ShareImageTask.
	 */
	private CustomDialog dialog;

	/**
	 * Stays empty until setContent runs; for the qq, sina, twitter, messenger and whatsapp
	 * channels a non-empty value makes text win over any image.
	 */
	private String shareText = "";

	private String shareUrl = "";

	private String shareTitle = "";

	/**
	 * Local file path, wrapped with FileUtils.getFileUri before it goes into an intent.
	 */
	private String imagePath = "";

	/**
	 * Remote image address that ShareImageTask downloads before sharing; most channels try it
	 * before imagePath, while "more" tries imagePath first.
	 */
	private String imageUrl = "";
	
	/**
	 * Read only when ChannelAdapter2 is constructed inside show(), so changing it after show()
	 * does not alter an open dialog.
	 */
	private boolean showCopy = false;

	/**
	 * Keeps the three child views of one inflated grid cell, stored as the cell's tag so a
	 * recycled cell skips findViewById.
	 */
	public class ChannelViewHolder {

		LinearLayout layout;

		ImageView icon;

		TextView label;

	}

	/**
	 * Adapter over string keys such as "qq" or "more"; the same keys drive the icon in getView and
	 * the action in onItemClick, so the builders, getView and onItemClick must stay in step.
	 */
	public class ChannelAdapter2 extends BaseAdapter {

		private List<String> items = new ArrayList<String>();

		public ChannelAdapter2() {

			// International devices get the social-app ordering with copy and qr near the end;
			// others get copy and qr first. In both orderings "more" is the last entry.
			if (DeviceUtils.isInternational()) {

				addInstalledChannels();

			} else {

				addDefaultChannels();
			}

		}

		/**
		 * Adds a key for each listed package found installed, in fixed order. Example: only
		 * com.whatsapp installed and showCopy true gives whatsapp, copy, qr, more, so getCount
		 * returns 4.
		 */
		private void addInstalledChannels() {

			if (DeviceUtils.isAppInstalled("com.facebook.katana")) {

				items.add("facebook");
			}

			if (DeviceUtils.isAppInstalled("com.facebook.orca")) {

				items.add("messenger");
			}

			if (DeviceUtils.isAppInstalled("com.twitter.android")) {

				items.add("twitter");
			}

			if (DeviceUtils.isAppInstalled("com.whatsapp")) {

				items.add("whatsapp");
			}

			if (DeviceUtils.isAppInstalled("com.instagram.android")) {

				items.add("instagram");
			}

			if (DeviceUtils.isAppInstalled("com.snapchat.android")) {

				items.add("snapchat");
			}

			if (DeviceUtils.isAppInstalled("com.tencent.mm")) {

				items.add("wechat");
			}

			// Either of the two package ids is enough to add the single "qq" entry.
			if (DeviceUtils.isAppInstalled("com.tencent.qqlite")
					|| DeviceUtils.isAppInstalled("com.tencent.mobileqq")) {

				items.add("qq");
			}
			
			if (showCopy) {

				items.add("copy");

				items.add("qr");
			}
			
			items.add("more");

		}

		/**
		 * Example: showCopy false with com.tencent.mm and com.sina.weibo installed gives sina,
		 * wechat, friend, more.
		 */
		private void addDefaultChannels() {
			
			if (showCopy) {

				items.add("copy");

				items.add("qr");
			}

			if (DeviceUtils.isAppInstalled("com.tencent.qqlite")
					|| DeviceUtils.isAppInstalled("com.tencent.mobileqq")) {

				items.add("qq");
			}

			if (DeviceUtils.isAppInstalled("com.sina.weibo")) {

				items.add("sina");
			}

			if (DeviceUtils.isAppInstalled("com.tencent.mm")) {

				// One installed package yields two entries, "wechat" and "friend", which
				// onItemClick tells apart by the boolean it passes to WeChatShareHelper.
				items.add("wechat");

				items.add("friend");
			}
			
			items.add("more");

		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public String getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ChannelViewHolder holder = null;

			View view = null;

			// Inflates and looks up child views only for a new cell; a recycled convertView
			// already carries its holder in its tag.
			if (convertView == null) {

				holder = new ChannelViewHolder();

				view = ResourceUtils.inflate(R.layout.layout_share_item);
				
				holder.layout = view.findViewById(R.id.layout_share_item);

				holder.label = view.findViewById(R.id.tv_share_item);

				holder.icon = view.findViewById(R.id.iv_share_item);

				view.setTag(holder);

			} else {

				view = convertView;

				holder = (ChannelViewHolder) view.getTag();
			}

			// Reset needed because a recycled cell may last have shown "more", whose branch hides
			// the label.
			holder.label.setVisibility(View.VISIBLE);

			// Every key the two builders add has a branch here; a new key needs one too, or a
			// recycled cell keeps its previous icon and text.
			if (getItem(position).equals("copy")) {

				holder.icon.setImageResource(R.drawable.share_copylink_icon);

				holder.label.setText(R.string.share_copy_text);

			} else if (getItem(position).equals("qr")) {

				holder.icon.setImageResource(R.drawable.share_qrcode_icon);

				holder.label.setText(R.string.share_qr);

			} else if (getItem(position).equals("qq")) {

				holder.icon.setImageResource(R.drawable.share_qq_icon);

				holder.label.setText(R.string.share_qq);

			} else if (getItem(position).equals("sina")) {

				holder.icon.setImageResource(R.drawable.share_sina_icon);

				holder.label.setText(R.string.share_sina);

			} else if (getItem(position).equals("wechat")) {

				holder.icon.setImageResource(R.drawable.share_wechat_icon);

				holder.label.setText(R.string.share_wechat);

			} else if (getItem(position).equals("friend")) {

				holder.icon.setImageResource(R.drawable.share_friends_icon);

				holder.label.setText(R.string.share_friend);

			} else if (getItem(position).equals("more")) {
				
				holder.icon.setImageResource(R.drawable.share_more_icon);
				
				holder.label.setVisibility(View.GONE);
				
			} else if (getItem(position).equals("facebook")) {

				holder.icon.setImageResource(R.drawable.share_facebook_icon);

				holder.label.setText(R.string.share_facebook);

			} else if (getItem(position).equals("twitter")) {

				holder.icon.setImageResource(R.drawable.share_twitter_icon);

				holder.label.setText(R.string.share_twitter);

			} else if (getItem(position).equals("instagram")) {

				holder.icon.setImageResource(R.drawable.share_instagram_icon);

				holder.label.setText(R.string.share_instagram);

			} else if (getItem(position).equals("snapchat")) {

				holder.icon.setImageResource(R.drawable.share_snapchat_icon);

				holder.label.setText(R.string.share_snapchat);

			} else if (getItem(position).equals("messenger")) {

				holder.icon.setImageResource(R.drawable.share_messenger_icon);

				holder.label.setText(R.string.share_messenger);

			} else if (getItem(position).equals("whatsapp")) {

				holder.icon.setImageResource(R.drawable.share_whatapp_icon);

				holder.label.setText(R.string.share_whatsapp);
			}

			return view;
		}

	}

	public ShareDialog(Context context) {

		this.context = context;
	}

	/**
	 * Blocks on Glide's download future, so it must run off the main thread, as
	 * ShareImageTask.doInBackground does. Returns the downloaded file, or null when the wait is
	 * interrupted or the download fails; those failures are only printed.
	 */
	public static File loadImageFile(String accessFullPath) {

		File file = null;

		Future<File> target = Glide
				.with(AppContext.getInstance().getContext()).load(accessFullPath)
				.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

		try {

			file = target.get();

		} catch (InterruptedException e) {

			e.printStackTrace();

		} catch (ExecutionException e) {

			e.printStackTrace();
		}

		return file;
	}

	/**
	 * Sends plain text through ACTION_SEND limited to the channel package. The loop pins the
	 * intent to the first resolved activity whose package name starts with channel; if none
	 * matches, the intent keeps only the package limit and the system chooses among that package's
	 * handlers.
	 */
	private void shareTextTo(String content, String channel) {

		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setPackage(channel);

		intent.putExtra(Intent.EXTRA_TEXT, content);

		intent.setType("text/plain");

		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo info : resInfo) {

			if (info.activityInfo.packageName.startsWith(channel)) {

				intent.setClassName(info.activityInfo.packageName,
						info.activityInfo.name);

				break;
			}
		}

		context.startActivity(intent);
	}

	/**
	 * Same resolution as shareTextTo, but the payload is the file at path, sent as an image stream
	 * via the Uri from FileUtils.getFileUri.
	 */
	private void shareImageTo(String path, String channel) {

		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setPackage(channel);

		Uri uri = FileUtils.getFileUri(context, new File(path));

		intent.putExtra(Intent.EXTRA_STREAM, uri);

		intent.setType("image/*");

		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo info : resInfo) {

			if (info.activityInfo.packageName.startsWith(channel)) {

				intent.setClassName(info.activityInfo.packageName,
						info.activityInfo.name);

				break;
			}
		}

		context.startActivity(intent);
	}

	/**
	 * The share_web_content string serves as a format pattern taking title then url; the result
	 * fills shareText, which from then on makes the text-capable channels share text instead of an
	 * image. Returns this for chaining before show().
	 */
	public ShareDialog setContent(String title, String url) {

		shareText = context.getString(R.string.share_web_content);

		shareTitle = title;

		shareUrl = url;

		shareText = String.format(shareText, shareTitle, shareUrl);

		return this;
	}

	/**
	 * Builds a new adapter from the current showCopy and installed packages on each call, so all
	 * setters that affect the grid must run first; the stored dialog is replaced each time.
	 */
	public void show() {

		View view = ResourceUtils.inflate(R.layout.dialog_share_view);

		channelAdapter = new ChannelAdapter2();

		GridView gridView = view.findViewById(R.id.gv_share);

		gridView.setAdapter(channelAdapter);

		gridView.setOnItemClickListener(this);

		CustomDialog.Builder builder = new CustomDialog.Builder(context);

		builder.setNegativeButton(R.string.base_cancel, null);

		builder.setContentView(view);

		builder.setTitleVisibility(8);

		builder.setContentPadding(0);

		dialog = builder.create();

		dialog.showDialog();

	}
	
	public void setShowCopy(boolean showCopy) {
		
		this.showCopy = showCopy;
	}

	public void setImagePath(String imagePath) {

		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {

		this.imageUrl = imageUrl;

	}

	/**
	 * Each channel picks its payload by a fixed precedence. Example for qq: with shareText set,
	 * text is sent even if imageUrl is set; with shareText empty and imageUrl set, ShareImageTask
	 * downloads first; with all three empty nothing is sent, though the dialog still closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String channel = channelAdapter.getItem(position);

		if (channel.equals("copy")) {

			DeviceUtils.copyToClipboard(shareUrl);

			ToastUtil.showToast(R.string.msg_copy_success);

		} else if (channel.equals("qr")) {

			// The QR entry only posts this event code through EventBusHelper; nothing else is done
			// here.
			EventBusHelper.postEvent(6010);

		} else if (channel.equals("qq")) {

			if (TextUtils.isEmpty(shareText)) {

				if (!TextUtils.isEmpty(imageUrl)) {

					new ShareImageTask("qq").execute(imageUrl);

				} else if (!TextUtils.isEmpty(imagePath)) {

					shareImageTo(imagePath, "com.tencent.mobileqq");
				}

			} else {

				shareTextTo(shareText, "com.tencent.mobileqq");
			}

		} else if (channel.equals("sina")) {

			if (TextUtils.isEmpty(shareText)) {

				if (!TextUtils.isEmpty(imageUrl)) {

					new ShareImageTask("sina")
							.execute(imageUrl);

				} else if (!TextUtils.isEmpty(imagePath)) {

					shareImageTo(imagePath, "com.sina.weibo");
				}

			} else {

				shareTextTo(shareText, "com.sina.weibo");
			}

		} else if (channel.equals("wechat")) {

			// WeChat entries ignore shareText and fall back to a web page from shareTitle and
			// shareUrl when neither image field is set; the last argument is false here and true
			// for "friend".
			if (!TextUtils.isEmpty(imageUrl)) {

				new ShareImageTask("wechat").execute(imageUrl);

			} else if (!TextUtils.isEmpty(imagePath)) {

				WeChatShareHelper.getInstance((Activity) context).shareImage(imagePath, false);

			} else {

				WeChatShareHelper.getInstance((Activity) context).shareWebPage(shareTitle,
						shareUrl, false);
			}

		} else if (channel.equals("friend")) {

			if (!TextUtils.isEmpty(imageUrl)) {

				new ShareImageTask("friend")
						.execute(imageUrl);

			} else if (!TextUtils.isEmpty(imagePath)) {

				WeChatShareHelper.getInstance((Activity) context).shareImage(imagePath, true);

			} else {

				WeChatShareHelper.getInstance((Activity) context).shareWebPage(shareTitle,
						shareUrl, true);
			}

		} else if (channel.equals("facebook")) {

			// Nothing is shared for this channel; the dialog is only dismissed.

		} else if (channel.equals("twitter")) {

			if (TextUtils.isEmpty(shareText)) {

				if (!TextUtils.isEmpty(imageUrl)) {

					new ShareImageTask("twitter")
							.execute(imageUrl);

				} else if (!TextUtils.isEmpty(imagePath)) {

					shareImageTo(imagePath, "com.twitter.android");
				}

			} else {

				shareTextTo(shareText, "com.twitter.android");
			}

		} else if (channel.equals("instagram")) {

		} else if (channel.equals("snapchat")) {

		} else if (channel.equals("messenger")) {

			if (TextUtils.isEmpty(shareText)) {

				if (!TextUtils.isEmpty(imageUrl)) {

					new ShareImageTask("messenger")
							.execute(imageUrl);

				} else if (!TextUtils.isEmpty(imagePath)) {

					shareImageTo(imagePath, "com.facebook.orca");
				}

			} else {

				shareTextTo(shareText, "com.facebook.orca");
			}

		} else if (channel.equals("whatsapp")) {

			if (TextUtils.isEmpty(shareText)) {

				if (!TextUtils.isEmpty(imageUrl)) {

					new ShareImageTask("whatsapp")
							.execute(imageUrl);

				} else if (!TextUtils.isEmpty(imagePath)) {

					shareImageTo(imagePath, "com.whatsapp");
				}

			} else {

				shareTextTo(shareText, "com.whatsapp");
			}
			
		} else if (channel.equals("more")) {
			
			// Unlike the other channels, "more" checks imagePath before imageUrl and sets no
			// package, so the chooser lists every app that accepts the intent.
			Intent intent = new Intent(Intent.ACTION_SEND);

			if (!TextUtils.isEmpty(imagePath)) {

				intent.putExtra(Intent.EXTRA_STREAM,
						FileUtils.getFileUri(context, new File(imagePath)));

				intent.setType("image/*");
				
			} else if (!TextUtils.isEmpty(imageUrl)) {
				
				new ShareImageTask("more")
				.execute(imageUrl);
				
				// Returns before the dismissal below; ShareImageTask dismisses the dialog itself
				// for "more" once the download finishes.
				return;
				
			} else if (!TextUtils.isEmpty(shareText)) {
				
				intent.setType("text/plain");
				
				intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
				
			}
			
			try {

				// 调用系统自带的分享功能
				context.startActivity(Intent.createChooser(intent, "分享方式"));

			} catch (Exception e) {

				e.printStackTrace();
			}
			
		}

		// Reached for every key except the early return above, so an async image share keeps
		// downloading after the dialog is gone.
		dialog.dismissDialog();
	}

	/**
	 * Runs loadImageFile on a background thread for one URL and completes the share for its
	 * channel on the main thread; as an inner class it uses the enclosing ShareDialog's dialog and
	 * context.
	 */
	public class ShareImageTask extends AsyncTask<String, Void, File> {

		private String channel;

		public ShareImageTask(String channel) {

			super();

			this.channel = channel;

		}

		@Override
		protected File doInBackground(String... params) {

			// Only the first argument is read; each execute call in onItemClick passes exactly one
			// URL.
			String path = params[0];

			return loadImageFile(path);
		}

		@Override
		protected void onPostExecute(File result) {

			super.onPostExecute(result);

			// Dismisses only for "more" because onItemClick already dismissed the dialog for every
			// other channel.
			if (channel.equals("more")) {

				dialog.dismissDialog();
			}

			try {

				Uri uri = FileUtils.getFileUri(context, result);

				// These five keys get the same image intent with the package chosen below,
				// matching the packages onItemClick passes to shareImageTo, but here no activity
				// class is pinned.
				if (channel.equals("qq")
						|| channel.equals("sina")
						|| channel.equals("twitter")
						|| channel.equals("whatsapp")
						|| channel.equals("messenger")) {

					Intent intent = new Intent(Intent.ACTION_SEND);

					if (channel.equals("qq")) {

						intent.setPackage("com.tencent.mobileqq");

					} else if (channel.equals("sina")) {

						intent.setPackage("com.sina.weibo");

					} else if (channel.equals("twitter")) {

						intent.setPackage("com.twitter.android");

					} else if (channel.equals("whatsapp")) {

						intent.setPackage("com.whatsapp");

					} else if (channel.equals("messenger")) {

						intent.setPackage("com.facebook.orca");
					}

					intent.putExtra(Intent.EXTRA_STREAM, uri);

					intent.setType("image/*");

					context.startActivity(intent);

				} else if (channel.equals("wechat")) {

					// If the download failed, result is null and getAbsolutePath throws; the catch
					// below only prints it, so nothing is shared.
					WeChatShareHelper.getInstance((Activity) context).shareImage(result.getAbsolutePath(), false);

				} else if (channel.equals("friend")) {

					WeChatShareHelper.getInstance((Activity) context).shareImage(result.getAbsolutePath(), true);

				} else if (channel.equals("more")) {
					
					Intent intent = new Intent(Intent.ACTION_SEND);

					intent.putExtra(Intent.EXTRA_STREAM, uri);

					intent.setType("image/*");

					context.startActivity(Intent.createChooser(intent, "分享方式"));
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

}

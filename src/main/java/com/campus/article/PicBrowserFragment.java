/*
 * Fragment that shows a channel's pictures in a staggered grid, with pull-to-refresh and load-more
 * on scroll. loadPage sends requests through HttpDispatcher with a PicArticleCallback, and pageNum
 * decides between the first-page URL and nextUrl. Scrolling to the end sets loadingMore and calls
 * loadNextPage; appendData clears loadingMore, and onRefresh resets both pageNum and loadingMore
 * before reloading page 1. The first load waits until the fragment becomes visible while hasLoaded
 * is false.
 */
package com.campus.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.WebLoadingView;
import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;
import app.core.util.Logger;
import app.core.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Random;

public class PicBrowserFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, WebLoadingView.OnReLoadListener,
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

	StaggeredGridView gridView;
	SwipeRefreshLayout refreshLayout;
	PicBrowserAdapter adapter;

	protected WebLoadingView loadingView;

	/**
	 * Channel id set by newInstance and sent as app_id in the first-page request.
	 */
	String channelId;
	/**
	 * Page counter starting at 1; loadNextPage increments it before the request and onRefresh
	 * resets it.
	 */
	int pageNum = 1;
	boolean hasLoaded = false;

	String nextUrl = "";

	/**
	 * Set in onScroll just before loadNextPage. It is cleared in appendData and on refresh.
	 */
	private boolean loadingMore = false;// 是否正在加载更多

	public static PicBrowserFragment newInstance(String channelId) {
		PicBrowserFragment fragment = new PicBrowserFragment();
		fragment.channelId = channelId;
		return fragment;
	}

	/**
	 * 获取接口数据
	 */
	void loadPage(String appId) {
		if (TextUtils.isEmpty(appId)) {
			return;
		}
		String url = "";
		// Page 1 uses the fixed URL with the channel id appended as app_id. Later pages take
		// nextUrl as it stands, and no request is made when it is empty.
		if (pageNum == 1) {
			url = "http://iphone.myzaker.com/zaker/blog2news.php?_appid=androidphone&_bsize=1080_1920&_version=7.3&app_id="
					+ appId;
		} else if (!TextUtils.isEmpty(nextUrl)) {
			url = nextUrl;
		} else {
			return;
		}

		// The built request goes to the shared dispatcher, and its result is delivered to
		// PicArticleCallback with this fragment.
		HttpDispatcher dispatcher = HttpDispatcher.getInstance();
		HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
		builder.url(url);

		builder.callback(new PicArticleCallback(this));

		dispatcher.execute(builder.build());
	}

	@Override
	public void resetLoadState() {
		super.resetLoadState();
		// Clearing hasLoaded makes the next onUserVisible(true) schedule a fresh load.
		hasLoaded = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFragmentHide() {
		super.onFragmentHide();
	}

	public class PicBrowserAdapter extends BaseAdapter {

		private final String ratioKey = "ratio";

		private JSONArray data;

		private LayoutInflater inflater;

		private Context context;

		private final Random random;

		public PicBrowserAdapter(Context context, JSONArray list) {
			this.context = context;
			this.data = list;
			inflater = LayoutInflater.from(context);
			random = new Random();
		}

		/**
		 * Returns a value in [0.7, 1.2): nextDouble lies in [0, 1), halving gives [0, 0.5), and
		 * 0.7 is added. A draw of 0.4 gives 0.9.
		 */
		private double randomRatio() {
			double ratio = random.nextDouble() / 2 + 0.7;
			return ratio;
		}

		/**
		 * Items are appended in order. A null or empty batch adds nothing but still clears
		 * loadingMore.
		 */
		public void appendData(JSONArray orderData) {
			if (orderData != null && orderData.size() > 0) {
				for (int i = 0; i < orderData.size(); i++) {
					data.add(orderData.get(i));
				}
				notifyDataSetChanged();
			}
			loadingMore = false;
		}

		@Override
		public int getCount() {
			// A null or empty array reports no rows.
			if (data != null && data.size() != 0) {
				return data.size();
			}
			return 0;
		}

		@Override
		public JSONObject getItem(int position) {
			// A row whose ratio is missing or 0 gets a random one written into its JSON object.
			// Later calls and redraws then reuse the same height instead of drawing a new one.
			JSONObject obj = data.getJSONObject(position);
			float ratio = obj.getFloatValue(ratioKey);
			if (ratio == 0) {
				float randomRatio = (float) randomRatio();
				obj.put(ratioKey, randomRatio);
			}
			return data.getJSONObject(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup p) {
			ImageHolder holder;
			if (convertView == null) {
				holder = new ImageHolder();
				convertView = inflater.inflate(
						R.layout.layout_picbrowser_item, p, false);
				holder.image = (DynamicHeightImageView) convertView
						.findViewById(R.id.iv_picbrowser_item);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}

			JSONObject obj = getItem(position);
			if (obj != null) {
				String thumbnail = obj.getString("thumbnail_mpic");
				float ratio = obj.getFloatValue(ratioKey);
				// The ratio is set on the image view before the thumbnail load starts; rows
				// without thumbnail_mpic get neither call.
				if (!TextUtils.isEmpty(thumbnail)) {
					holder.image.setHeightRatio(ratio);
					Glide.with(context).load(thumbnail).into(holder.image);
				}
			}
			return convertView;
		}
	}

	class ImageHolder {
		DynamicHeightImageView image;
	}

	@Override
	public void onRefresh() {
		// Resetting pageNum to 1 makes loadPage use the first-page URL again, and clearing
		// loadingMore re-enables the end-of-list trigger.
		pageNum = 1;
		loadingMore = false;
		loadPage(channelId);
		// The loading indicator is shown only while the host activity exists and is not finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			NetworkUtil.showLoading(true);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * jso过滤广告
	 */
	public JSONArray removeAds(JSONArray array) {
		// Filters in place and returns the same array; a null input returns null.
		if (array == null) {
			return null;
		}
		try {
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				if (obj != null) {
					JSONObject ga_info = obj.getJSONObject("ga_info");
					if (ga_info != null
							&& ga_info.getString("category").equals("AD")) {
						// After a removal, the next item shifts into index i, so i is stepped back
						// to test that item. With [A, AD, B], the AD at 1 is removed and B, now at
						// 1, is checked next. Any exception ends the loop and the partly filtered
						// array is returned.
						array.remove(obj);
						i--;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	@Override
	protected void initView(View contentView) {
		gridView = (StaggeredGridView) contentView
				.findViewById(R.id.grid_view);

		loadingView = (WebLoadingView) contentView
				.findViewById(R.id.layout_load_page);

		refreshLayout = (SwipeRefreshLayout) contentView
				.findViewById(R.id.swipe_layout);

		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onUserVisible(boolean isVisible) {
		super.onUserVisible(isVisible);
		// The load is posted 300 ms later through PicBrowserReloadTask, and only while hasLoaded
		// is false.
		if (isVisible && !hasLoaded) {
			new Handler().postDelayed(new PicBrowserReloadTask(this), 300);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_picbrowser;
	}

	@Override
	protected void onViewReady() {
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);

		loadingView.setOnReLoadListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Collects the url of each entry in the item's media array. The first url is sent as
			// imageURL, together with the whole list and imgSource 2. A missing or empty media
			// array throws, which is caught and shown as a toast.
			JSONArray arr = adapter.getItem(position).getJSONArray("media");
			ArrayList<String> imgUrls = new ArrayList<String>();
			for (int i = 0; i < arr.size(); i++) {
				JSONObject j = arr.getJSONObject(i);
				String url = j.getString("url");
				imgUrls.add(url);
			}
			Intent intent = new Intent(getActivity(), PicBrowserActivity.class);
			intent.putExtra("imgArray", imgUrls);
			intent.putExtra("imageURL", imgUrls.get(0));
			intent.putExtra("imgSource", 2);
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("亲,对不起,出故障啦.");
		}
	}

	@Override
	public void onReLoad() {
		loadPage(channelId);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires on every scroll callback while the last row is visible. The loadingMore check
		// allows only one next-page request until appendData or a refresh clears it.
		if (totalItemCount > 0
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)) {
			if (!loadingMore) {
				loadingMore = true;
				loadNextPage();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.info("onScrollStateChanged:" + scrollState);
	}

	public void loadNextPage() {
		// pageNum advances before loadPage, so loadPage uses nextUrl instead of the first-page
		// URL.
		pageNum++;
		loadPage(channelId);
		if (getActivity() != null && !getActivity().isFinishing()) {
			NetworkUtil.showLoading(true);
		}
	}
}

/*
 * Keeps one growing JSONArray of article objects and maps each list position to a row layout.
 * addItems appends and setItems replaces the array, and both ignore null or empty input. getCount
 * adds a footer slot past ten items, and getItemViewType picks a layout from the item's fields.
 * getView then inflates a layout, or reuses a tagged holder, and fills it. Binding the footer row
 * calls the load-more listener, which is how the next page gets requested.
 */
package com.campus.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.feed.callback.FeedCallback;
import com.campus.util.DateFormatUtils;

/**
 * Adapter over a JSONArray of article objects. Each row is drawn as a plain row (feed rows too), a
 * one-image row, or the load-more footer at the end.
 */
public class ArticleListAdapter extends BaseAdapter {

	/**
	 * getViewTypeCount returns 5, so each id here stays within the range 0 to 4 that ListView's
	 * view recycler accepts.
	 */
	public final int TYPE_NO_IMAGE = 1;
	public final int TYPE_ONE_IMAGE = 2;
	public final int TYPE_FOOTER = 3;
	public final int TYPE_FEED = 4;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty and is cleared only inside setItems. Rows read from it by position.
	 */
	private JSONArray items;
	/**
	 * Optional. When it is null, the footer row still shows but nothing more is loaded.
	 */
	private FeedCallback loadMoreListener;

	public ArticleListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new JSONArray();
	}

	/**
	 * Appends a page. A null or empty page leaves the list unchanged and skips
	 * notifyDataSetChanged.
	 */
	public void addItems(JSONArray items) {
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}

	}

	public void setLoadMoreListener(FeedCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Replaces the contents only with a non-empty array. Passing null or an empty array keeps the
	 * old items, so this cannot empty the list.
	 */
	public void setItems(JSONArray items) {
		if (items != null && items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// one extra row for the load-more footer once there are more than 10 items
		return items.size() > 10 ? items.size() + 1 : items.size();
	}

	@Override
	public JSONObject getItem(int position) {
		// Only valid below items.size(). getItemViewType checks for the footer position first, and
		// getView reads items only for non-footer types.
		return items.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {

		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer test must come first, because getItem at items.size() would read past the
		// array. For example, with 12 items getCount is 13 and position 12 is the footer. Any
		// exception while reading the item falls through to TYPE_NO_IMAGE.
		try {
			if (position == items.size())
				return TYPE_FOOTER;
			else if (getItem(position).getBooleanValue("feed")) {
				return TYPE_FEED;
			} else {
				// A thumbnail URL comes first. Otherwise a non-empty media array also selects the
				// one-image layout.
				if (!TextUtils.isEmpty(getItem(position).getString("thumbnail_mpic"))) {
					return TYPE_ONE_IMAGE;
				} else {
					JSONArray mediaArr = getItem(position).getJSONArray("media");
					if (mediaArr != null && mediaArr.size() > 0) {
						return TYPE_ONE_IMAGE;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TYPE_NO_IMAGE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int itemType = getItemViewType(position);
		switch (itemType) {
		case TYPE_FEED:
		case TYPE_NO_IMAGE:
			ViewHolder viewHodler = null;
			// ListView hands back views of the same type, so a tagged convertView already has this
			// layout's fields bound.
			if (convertView == null || convertView.getTag() == null) {
				viewHodler = new ViewHolder();
				convertView = inflater.inflate(R.layout.feed_no_image_item, parent, false);
				viewHodler.title = convertView.findViewById(R.id.tv_article_item_title);
				viewHodler.date = convertView.findViewById(R.id.tv_article_item_date);
				viewHodler.author = convertView.findViewById(R.id.tv_article_item_author);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHolder) convertView.getTag();
			}
			if (viewHodler != null) {
				viewHodler.title.setText(getItem(position).getString("title"));
				// Empty strings are set explicitly so a recycled row does not keep the previous
				// item's date or author.
				if (!TextUtils.isEmpty(getItem(position).getString("date"))) {
					String date = DateFormatUtils.formatIsoDate(getItem(position).getString("date"));
					viewHodler.date.setText(date);
				} else {
					viewHodler.date.setText("");
				}
				if (!TextUtils.isEmpty(getItem(position).getString("auther_name"))) {
					viewHodler.author.setText(getItem(position).getString("auther_name"));

				} else {
					viewHodler.author.setText("");
				}
			}
			break;
		case TYPE_ONE_IMAGE:
			ViewHolder oneImgViewHodler = null;
			if (convertView == null || convertView.getTag() == null) {
				oneImgViewHodler = new ViewHolder();
				convertView = inflater.inflate(R.layout.feed_one_image_item, parent, false);
				oneImgViewHodler.title = convertView.findViewById(R.id.tv_article_item_title);
				oneImgViewHodler.date = convertView.findViewById(R.id.tv_article_item_date);
				oneImgViewHodler.image = convertView.findViewById(R.id.iv_article_item_1);
				oneImgViewHodler.author = convertView.findViewById(R.id.tv_article_item_author);
				convertView.setTag(oneImgViewHodler);
			} else {
				oneImgViewHodler = (ViewHolder) convertView.getTag();
			}
			if (oneImgViewHodler != null) {
				oneImgViewHodler.title.setText(getItem(position).getString("title"));
				if (!TextUtils.isEmpty(getItem(position).getString("date"))) {
					String date = DateFormatUtils.formatIsoDate(getItem(position).getString("date"));
					oneImgViewHodler.date.setText(date);
				} else {
					oneImgViewHodler.date.setText("");
				}
				if (!TextUtils.isEmpty(getItem(position).getString("auther_name"))) {
					oneImgViewHodler.author.setText(getItem(position).getString("auther_name"));

				} else {
					oneImgViewHodler.author.setText("");
				}
				// The image source matches getItemViewType: the thumbnail if there is one, else
				// the m_url of the first media entry. Otherwise the view stays INVISIBLE, which
				// keeps its space but hides any image left from a recycled row.
				if (!TextUtils.isEmpty(getItem(position).getString("thumbnail_mpic"))) {
					oneImgViewHodler.image.setVisibility(View.VISIBLE);
					Glide.with(context).load(getItem(position).getString("thumbnail_mpic")).into(oneImgViewHodler.image);

				} else {
				    oneImgViewHodler.image.setVisibility(View.INVISIBLE);
					JSONArray media_arr = getItem(position).getJSONArray("media");
					if (media_arr != null && media_arr.size() > 0) {
						JSONObject item = media_arr.getJSONObject(0);
						if (item != null) {
							oneImgViewHodler.image.setVisibility(View.VISIBLE);
							String imgUrl = item.getString("m_url");
							Glide.with(context).load(imgUrl).into(oneImgViewHodler.image);
							oneImgViewHodler.image.setVisibility(View.VISIBLE);
						}
					}

				}
			}
			break;
		case TYPE_FOOTER:
			ViewHolder footViewHodler = null;
			if (convertView == null || convertView.getTag() == null) {
				footViewHodler = new ViewHolder();
				// The footer holder has no fields. It only tags the view so that it can be reused.
				convertView = inflater.inflate(R.layout.feed_load_more_footer, parent, false);
				convertView.setTag(footViewHodler);
			} else {
				footViewHodler = (ViewHolder) convertView.getTag();
			}
			// showing the footer triggers loading the next page
			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
			break;
		}
		return convertView;

	}

	/**
	 * Holds a row's views so findViewById runs only on inflation. image stays null for the plain
	 * layout.
	 */
	class ViewHolder {
		TextView title;
		TextView date;
		ImageView image;
		TextView author;
	}

}

/*
 * List adapter that renders comment rows from a fastjson array of objects with name, content, icon
 * and time fields. Callers grow the array through addComment or addComments; each creates the
 * array when it is null and then refreshes the list. getView recycles rows through a holder kept
 * in the view tag, and marks the first and last rows with extra views.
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
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.util.DateFormatUtils;
import com.campus.widget.CircleCropTransform;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May stay null until the first add; getCount then reports 0 and getItem returns null.
	 */
	private JSONArray comments;
	private Context context;

	public CommentAdapter(Context context, JSONArray comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null batch is ignored and any other batch is appended, so adding the same batch twice
	 * shows each comment twice.
	 */
	public void addComments(JSONArray array) {
		if (array == null)
			return;
		if (comments == null) {
			comments = new JSONArray();
		}
		comments.addAll(array);
		notifyDataSetChanged();
	}

	public void addComment(JSONObject comment) {
		if (comment == null)
			return;
		if (comments == null) {
			comments = new JSONArray();
		}
		comments.add(comment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (comments != null) {
			return comments.size();
		}
		return 0;
	}

	@Override
	public JSONObject getItem(int position) {
		if (comments != null) {
			return comments.getJSONObject(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup p) {
		CommentHolder holder = null;
		// Views are looked up once for each inflated row and kept in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.layout_comment_item, p,
					false);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_comment_user);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_comment_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.iv_comment_head);
			holder.driverLayout = convertView.findViewById(R.id.layout_driver);

			holder.footerView = convertView.findViewById(R.id.view_footer);
			holder.driverView = convertView.findViewById(R.id.view_driver);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		
		if (getItem(position) != null) {

			holder.userName.setText(getItem(position).getString("name"));
			holder.content.setText(getItem(position).getString("content"));

			String iconUrl = getItem(position).getString("icon");
			// Without an icon url, any pending load is cleared and the default avatar is shown.
			if (!TextUtils.isEmpty(iconUrl)) {
				DrawableTypeRequest<String> builder = Glide.with(context)
						.load(iconUrl);
				builder.transform(new CircleCropTransform(context));
				builder.into(holder.headIcon);
			} else {
				Glide.clear(holder.headIcon);
				holder.headIcon.setImageResource(R.drawable.default_loading);
			}
			// The raw time string goes through DateFormatUtils.formatTimeAgo before it is shown.
			String timeAgo = DateFormatUtils.formatTimeAgo(getItem(position)
					.getString("time"));
			holder.time.setText(timeAgo);
		}

		// The else branch is needed because a recycled view may have been row 0 before.
		if (position == 0) {
			holder.driverLayout.setVisibility(View.VISIBLE);
		} else {
			holder.driverLayout.setVisibility(View.GONE);
		}

		// With three items, row 2 shows footerView and rows 0 and 1 show driverView. A single item
		// shows driverLayout and footerView together on row 0.
		if (position == getCount() - 1) {
			holder.footerView.setVisibility(View.VISIBLE);
			holder.driverView.setVisibility(View.GONE);
		} else {
			holder.footerView.setVisibility(View.GONE);
			holder.driverView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class CommentHolder {
		TextView userName;
		TextView time;
		TextView content;
		ImageView headIcon;
		View footerView;
		View driverView;
		View driverLayout;
	}
}

/*
 * Shows the user's bookmarks as rows that can each be added to the recommend list. updateBookmarks
 * replaces the whole list and is reached from the task the load posts to the handler. Each bind
 * picks the icon from stored bytes, asks the recommend DAO whether the URL is already added, and
 * attaches a click listener that tries the add and updates that row in place.
 */
package com.campus.activity.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.campus.util.BitmapUtil;
import app.database.RecommendDao;

import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRecommendAdapter extends RecyclerView.Adapter {
  private LayoutInflater inflater;

  /**
   * The adapter owns this list, and callers' items are copied in rather than kept.
   */
  private List<BookmarkItem> bookmarks = new ArrayList<>();

  public FavoriteRecommendAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  @Override public int getItemCount() {
    return bookmarks.size();
  }

  /**
   * Replaces the list; null or empty input clears it.
   */
  public void updateBookmarks(List<BookmarkItem> items) {
    bookmarks.clear();
    if (items != null) {
      bookmarks.addAll(items);
    }
    // A full refresh is used because any or all rows may have changed.
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new AddRecommendViewHolder(
        inflater.inflate(R.layout.layout_add_recommend_bookmarkitem, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AddRecommendViewHolder addRecommendViewHolder = (AddRecommendViewHolder) holder;
    BookmarkItem bookmarkItem = bookmarks.get(position);
    addRecommendViewHolder.title.setText(bookmarkItem.getTitle());
    // When the stored bytes give no bitmap, the default loading image is shown instead.
    Bitmap iconBitmap = BitmapUtil.bytesToBitmap(bookmarkItem.getIconBytes());
    if (iconBitmap != null) {
      addRecommendViewHolder.icon.setImageBitmap(iconBitmap);
    } else {
      addRecommendViewHolder.icon.setImageResource(R.drawable.default_loading);
    }
    // Both views' visibility is set on every bind because a recycled holder may still show the
    // other state from an earlier row.
    if (RecommendDao.getInstance().hasRecommend(bookmarkItem.getUrl())) {
      addRecommendViewHolder.tv_add_recommend_status.setVisibility(View.VISIBLE);
      addRecommendViewHolder.tv_add_recommend.setVisibility(View.GONE);
    } else {
      addRecommendViewHolder.tv_add_recommend.setVisibility(View.VISIBLE);
      addRecommendViewHolder.tv_add_recommend_status.setVisibility(View.GONE);
    }
    // A new listener on each bind ties the click to this row's bookmark and holder and replaces
    // the listener left from the holder's previous row.
    addRecommendViewHolder.tv_add_recommend.setOnClickListener(
        new BookmarkRecommendClickListener(this, bookmarkItem, addRecommendViewHolder));
  }

  /**
   * Row holder whose view fields are filled by ButterKnife in its constructor.
   */
  class AddRecommendViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_bookmark_icon) ImageView icon;
    @BindView(R.id.urlname) TextView title;
    @BindView(R.id.layout_add_recommend) LinearLayout layout_add_recommend;
    @BindView(R.id.tv_add_recommend) TextView tv_add_recommend;
    @BindView(R.id.tv_add_recommend_status) TextView tv_add_recommend_status;

    public AddRecommendViewHolder(View view) {
      super(view);
      // Binding must come before the visibility call below, which needs layout_add_recommend to be
      // set.
      ButterKnife.bind(this, view);
      //显示添加动作条
      layout_add_recommend.setVisibility(View.VISIBLE);
    }
  }
}

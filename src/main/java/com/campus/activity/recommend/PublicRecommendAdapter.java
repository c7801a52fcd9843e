/*
 * Lists the public recommend items as rows that can each be added to the user's recommend list.
 * updateItems replaces the whole list. Each bind loads the item's icon from bundled assets with
 * Glide, asks the recommend DAO whether the URL is already added, and attaches a click listener
 * bound to that row's item and holder.
 */
package com.campus.activity.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.database.RecommendDao;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicRecommendAdapter extends RecyclerView.Adapter {
  private Context context;
  private LayoutInflater inflater;
  private List<RecommendItem> items = new ArrayList<>();

  public PublicRecommendAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void updateItems(List<RecommendItem> datas) {
    items.clear();
    // datas must not be null, since addAll throws on null; the favorites adapter's updateBookmarks
    // accepts null instead.
    items.addAll(datas);
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PublicRecommendViewHolder(
        inflater.inflate(R.layout.layout_add_recommend_bookmarkitem, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PublicRecommendViewHolder publicRecommendViewHolder = (PublicRecommendViewHolder) holder;
    RecommendItem recommendItem = items.get(position);
    publicRecommendViewHolder.title.setText(recommendItem.t);
    String heardUrl = "file:///android_asset/home_conf/app" + File.separator + recommendItem.icon;
    DrawableTypeRequest<String> load =
        Glide.with(context).load(heardUrl);
    // The listener and the placeholder are set on the request before into starts the load, so both
    // apply to it.
    load.listener(new RecommendImageListener(this));
    load.placeholder(R.drawable.default_loading);
    load.into(publicRecommendViewHolder.icon);

    // Both views' visibility is set on every bind because a recycled holder may still show the
    // other state from an earlier row.
    if (RecommendDao.getInstance().hasRecommend(recommendItem.u)) {
      publicRecommendViewHolder.tv_add_recommend_status.setVisibility(View.VISIBLE);
      publicRecommendViewHolder.tv_add_recommend.setVisibility(View.GONE);
    } else {
      publicRecommendViewHolder.tv_add_recommend.setVisibility(View.VISIBLE);
      publicRecommendViewHolder.tv_add_recommend_status.setVisibility(View.GONE);
    }
    // A new listener on each bind replaces the one left from the holder's previous row.
    publicRecommendViewHolder.tv_add_recommend.setOnClickListener(
        new RecommendAddClickListener(this, recommendItem, publicRecommendViewHolder));
  }

  class PublicRecommendViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_bookmark_icon) ImageView icon;
    @BindView(R.id.urlname) TextView title;
    @BindView(R.id.layout_add_recommend) LinearLayout layout_add_recommend;
    @BindView(R.id.tv_add_recommend) TextView tv_add_recommend;
    @BindView(R.id.tv_add_recommend_status) TextView tv_add_recommend_status;

    /**
     * bind fills layout_add_recommend, so it must come before the visibility call.
     */
    public PublicRecommendViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      layout_add_recommend.setVisibility(View.VISIBLE);
    }
  }
}

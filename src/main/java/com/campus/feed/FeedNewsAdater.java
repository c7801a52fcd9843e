/*
 * Binds a fastjson array of news items to a RecyclerView in four row layouts: no picture, one
 * picture, three pictures, and a load-more footer. getItemViewType picks the layout from each
 * item's picurls count, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills in the title, source, relative time and Glide images. Binding the footer calls the
 * FeedCallback's onLoadMore, so reaching the end asks the owner for more rows, which it can add
 * through appendItems; setItems replaces the list.
 */
package com.campus.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.feed.callback.FeedCallback;
import com.campus.util.DateFormatUtils;

public class FeedNewsAdater extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct, and TYPE_NO_IMAGE's value 2 also serves as the picture-count threshold there.
     */
    public final int TYPE_FOOTER = 3;
    public final int TYPE_MULTI_IMAGE = 1;
    public final int TYPE_NO_IMAGE = 2;
    public final int TYPE_ONE_IMAGE = 0;
    /**
     * Set through setListener; while it is null, binding the footer requests nothing.
     */
    private FeedCallback listener;
    private Context context;
    /**
     * Backing list of item objects, each read for title, from, timestamp and picurls; positions
     * index it directly, so the footer sits at position size().
     */
    JSONArray items;

    /**
     * Holder for the load-more row; it looks up its text views, but onBindViewHolder fills none of
     * them.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView sourceView;
        TextView titleView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_article_item_title);
            this.dateView = itemView.findViewById(R.id.tv_article_item_date);
            this.sourceView = itemView.findViewById(R.id.tv_article_item_source);
        }
    }

    /**
     * Row with three thumbnails; taps go to MultiImageClickListener, which receives both this
     * holder and the adapter.
     */
    class MultiImageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        TextView sourceView;
        TextView titleView;

        public MultiImageViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_article_item_title);
            this.dateView = itemView.findViewById(R.id.tv_article_item_date);
            this.sourceView = itemView.findViewById(R.id.tv_article_item_source);
            this.image1 = itemView.findViewById(R.id.iv_article_item_1);
            this.image2 = itemView.findViewById(R.id.iv_article_item_2);
            this.image3 = itemView.findViewById(R.id.iv_article_item_3);
            itemView.setOnClickListener(new MultiImageClickListener(this, FeedNewsAdater.this));

        }
    }

    /**
     * Text-only row; taps go to NoImageClickListener with the holder and the adapter.
     */
    class NoImageViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView sourceView;
        TextView titleView;

        public NoImageViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_article_item_title);
            this.dateView = itemView.findViewById(R.id.tv_article_item_date);
            this.sourceView = itemView.findViewById(R.id.tv_article_item_source);
            itemView.setOnClickListener(new NoImageClickListener(this,FeedNewsAdater.this));
        }
    }

    /**
     * Single-thumbnail row; taps go to NewsItemClickListener with the holder and the adapter.
     */
    class OneImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView dateView;
        TextView sourceView;
        TextView titleView;

        public OneImageViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_article_item_title);
            this.dateView = itemView.findViewById(R.id.tv_article_item_date);
            this.sourceView = itemView.findViewById(R.id.tv_article_item_source);
            this.image = itemView.findViewById(R.id.iv_article_item);
            itemView.setOnClickListener(new NewsItemClickListener(this,FeedNewsAdater.this));
        }
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setItems or appendItems adds data.
     */
    public FeedNewsAdater(Context context) {
        this.context = context;
        this.items = new JSONArray();
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular article.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Unknown view types return null; getItemViewType only ever produces the four codes handled
     * here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ONE_IMAGE /*0*/:
                return new OneImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.feed_one_image_item, parent, false));
            case TYPE_MULTI_IMAGE /*1*/:
                return new MultiImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.feed_much_image_item, parent, false));
            case TYPE_NO_IMAGE /*2*/:
                return new NoImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.feed_no_image_item, parent, false));
            case TYPE_FOOTER /*3*/:
                return new FooterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.feed_load_more_footer, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no item behind it; binding it acts as the load-more trigger, so the
        // method returns before indexing items.
        if (holder instanceof FooterViewHolder) {
            if (this.listener != null) {
                this.listener.onLoadMore();
            }
            return;
        }
        // A null entry leaves the holder's views showing whatever they were last bound to.
        JSONObject info = this.items.getJSONObject(position);
        if (info != null) {
            JSONArray images;
            String time;
            // timestamps come in seconds; "000" turns them into milliseconds
            if (holder instanceof OneImageViewHolder) {
                OneImageViewHolder oneHolder = (OneImageViewHolder) holder;
                oneHolder.titleView.setText(info.getString("title"));
                oneHolder.sourceView.setText(info.getString("from"));
                // For example, a timestamp of 1500000000 becomes 1500000000000 before formatting.
                time = DateFormatUtils.formatTimeAgo(info.getString("timestamp") + "000");
                oneHolder.dateView.setText(time);
                images = info.getJSONArray("picurls");
                // An empty or absent array leaves the previous image in a recycled view.
                if (images != null && images.size() > 0) {
                    Glide.with(this.context).load(images.getString(0)).into(oneHolder.image);
                }
            } else if (holder instanceof MultiImageViewHolder) {
                MultiImageViewHolder multiHolder = (MultiImageViewHolder) holder;
                multiHolder.titleView.setText(info.getString("title"));
                multiHolder.sourceView.setText(info.getString("from"));
                time = DateFormatUtils.formatTimeAgo(info.getString("timestamp") + "000");
                multiHolder.dateView.setText(time);
                images = info.getJSONArray("picurls");
                // getItemViewType gives this type only for three or more URLs, so the first three
                // are loaded and any extra ones are ignored.
                if (images.size() >= 3) {
                    Glide.with(this.context).load(images.getString(0)).into(multiHolder.image1);
                    Glide.with(this.context).load(images.getString(1)).into(multiHolder.image2);
                    Glide.with(this.context).load(images.getString(2)).into(multiHolder.image3);
                }
            } else if (holder instanceof NoImageViewHolder) {
                NoImageViewHolder noHolder = (NoImageViewHolder) holder;
                noHolder.titleView.setText(info.getString("title"));
                noHolder.sourceView.setText(info.getString("from"));
                time = DateFormatUtils.formatTimeAgo(info.getString("timestamp") + "000");
                noHolder.dateView.setText(time);
            }
        }
    }

    // a load-more footer is appended once more than ten items are loaded
    @Override
    public int getItemCount() {
        return this.items.size() > 10 ? this.items.size() + 1 : this.items.size();
    }

    /**
     * The owning fragment registers itself here and receives onLoadMore when the footer binds.
     */
    public void setListener(FeedCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents with the new items; null or empty input keeps the current list and
     * triggers no redraw.
     */
    public void setItems(JSONArray items) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds items after the existing ones; for example, 10 items plus 10 more give 20 items and,
     * being over ten, 21 rows including the footer.
     */
    public void appendItems(JSONArray items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the picture count, with TYPE_NO_IMAGE (2) used as the numeric
        // threshold. Zero URLs give TYPE_NO_IMAGE, one or two give TYPE_ONE_IMAGE, and three or
        // more give TYPE_MULTI_IMAGE. For example, two URLs produce a one-image row. A missing picurls array
        // or item makes the lookup throw, and the catch returns TYPE_NO_IMAGE. The position after
        // the items, counted by getItemCount only past ten items, is typed as footer.
        int p = 2;
        try {
            // Any position at or past the item count can only be the footer slot.
            if (position < this.items.size()) {
                JSONArray images = this.items.getJSONObject(position).getJSONArray("picurls");
                if (images.size() > TYPE_NO_IMAGE) {
                    if (images.size() > TYPE_NO_IMAGE) {
                        p = TYPE_MULTI_IMAGE;
                    }
                    return p;
                }
                return images.size() > 0 ? TYPE_ONE_IMAGE : TYPE_NO_IMAGE;
            }
            return TYPE_FOOTER;
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_NO_IMAGE;
        }
    }
}

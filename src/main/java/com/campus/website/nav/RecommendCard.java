/*
 * Grid of recommendation shortcuts shown in a RecyclerView with a GridLayoutManager. setItems
 * supplies the list, and while the list is shorter than defCardCount and adding is enabled it
 * appends a null entry, which the adapter renders as an add tile. The add tile stays fully
 * transparent until an EventBus event with id 5003 puts the adapter into editing mode. It then
 * fades in and its clicks open AddRecommendActivity. The card listens to EventBus only while it is
 * attached to a window.
 */
package com.campus.website.nav;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.settings.AppSettings;
import app.core.util.Logger;
import app.core.util.ResourceUtils;

import com.campus.activity.recommend.AddRecommendActivity;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.bean.RecommendItem;
import com.campus.navigation.RecommendImageView;
import com.campus.util.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendCard extends LinearLayout {
    private RecommendCardAdapter adapter;
    private boolean addEnabled = true;
    private int columns = 5;
    /**
     * Defaults to 10 and can be changed through setDefCardCount; setItems compares the list size
     * with it.
     */
    private int defCardCount = 10;
    private List<RecommendItem> items = new ArrayList();
    private int itemSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.dp_40);

    private RecyclerView recyclerView;

    public class RecommendCardAdapter extends RecyclerView.Adapter {
        /**
         * Set to true by onEvent for id 5003; while it is false, the add tile is bound at alpha 0.
         */
        public boolean editing = false;
        final RecommendCard recommendCard = RecommendCard.this;

        public RecommendCardAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 marks the null add entry, and every other position gets a shortcut
            // holder.
            if (viewType == 1) {
                return new RecommendCard.AddItemViewHolder(
                        LayoutInflater.from(RecommendCard.this.getContext()).inflate(R.layout.layout_add_recommend_item,
                                parent, false));
            }
            return new RecommendCard.RecommendViewHolder(
                    LayoutInflater.from(RecommendCard.this.getContext()).inflate(R.layout.layout_edit_recommend_item,
                            parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // For the add tile outside editing mode, alpha is forced to 0. In editing mode, a tile
            // still at alpha 0 fades to 1 over 500 ms, and one that is already visible is left as
            // it is, so a rebind does not restart the fade.
            if (getItemViewType(position) == 1) {
                if (!this.editing) {
                    holder.itemView.setAlpha(0.0F);
                } else if (holder.itemView.getAlpha() == 0.0F) {
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(holder.itemView, "alpha",
                            new float[] { 0.0F, 1.0F });
                    fadeIn.setDuration(500L);
                    fadeIn.addListener(new CardFadeListener(this, holder));
                    fadeIn.start();
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while the tile is fully transparent, so the hidden tile
                        // cannot open AddRecommendActivity.
                        if (holder.itemView.getAlpha() == 0.0F) {
                            return;
                        }
                        RecommendCard.this.getContext()
                                .startActivity(new Intent(RecommendCard.this.getContext(), AddRecommendActivity.class));
                    }
                });
                return;
            }
            // Positions that reach this line hold a non-null item, because null entries take the
            // type 1 branch above.
            RecommendCard.RecommendViewHolder recommendHolder = (RecommendCard.RecommendViewHolder) holder;
            RecommendItem item = (RecommendItem) RecommendCard.this.items.get(position);
            recommendHolder.titleView.setText(item.t);
            recommendHolder.imageView.bindItem(item);
            recommendHolder.itemView.setOnLongClickListener(new EditFragmentOpener(this));
            recommendHolder.itemView.setOnClickListener(new RecommendItemClickListener(this, item));
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is type 1, the add tile. A non-null entry is type 0, and so is an index
            // whose get throws, after the exception is logged.
            int ret = 0;
            try {
                if (RecommendCard.this.items.get(position) == null) {
                    ret = 1;
                } else {
                    ret = 0;
                }
                return ret;
            } catch (Exception e) {
                Logger.logException(e);
                return 0;
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the appended null, so the add tile takes the last grid cell.
            if (RecommendCard.this.items == null) {
                return 0;
            }
            return RecommendCard.this.items.size();
        }
    }

    /**
     * Holder for a shortcut cell; its icon is made square, using dp_37 when
     * AppSettings.getHomeMode() is 0 and dp_42 otherwise.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecommendImageView imageView;
        TextView titleView;

        public RecommendViewHolder(View view) {
            super(view);
            this.titleView = ((TextView) view.findViewById(R.id.tv_recommend_item));
            this.imageView = ((RecommendImageView) view.findViewById(R.id.iv_recommend_item));
            ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
            int sizeRes;
            if (AppSettings.getHomeMode() == 0) {
                sizeRes = R.dimen.dp_37;
            } else {
                sizeRes = R.dimen.dp_42;
            }
            layoutParams.height = ResourceUtils.getDimensionPixelSize(sizeRes);
            layoutParams.width = layoutParams.height;
        }
    }

    public RecommendCard(Context context) {
        this(context, null);
    }

    public RecommendCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first so that the grid is built with the configured column count.
        readAttributes(attrs);
        initRecycler();
    }

    private void initRecycler() {
        this.recyclerView = new RecyclerView(getContext());
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.columns));
        this.adapter = new RecommendCardAdapter();
        this.recyclerView.setAdapter(this.adapter);
        addView(this.recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecommendCard);
        // Styleable entries are read by fixed index: 2 for columns, 1 for spacing and 0 for the
        // add switch. Each one falls back to the field's current default.
        this.columns = typedArray.getInt(2, this.columns);
        this.itemSpacing = typedArray.getDimensionPixelOffset(1, this.itemSpacing);
        this.addEnabled = typedArray.getBoolean(0, this.addEnabled);
        typedArray.recycle();
    }

    public void applyTextColor() {
        // Breadth-first walk over this view's descendants: groups are queued, and every TextView
        // that is not a group gets base_text_color.
        LinkedList queue = new LinkedList();
        queue.add(this);
        while (!queue.isEmpty()) {
            ViewGroup group = (ViewGroup) queue.removeFirst();
            for (int i = 0; i < group.getChildCount(); i++) {
                if ((group.getChildAt(i) instanceof ViewGroup)) {
                    queue.addLast((ViewGroup) group.getChildAt(i));
                } else if ((group.getChildAt(i) instanceof TextView)) {
                    ((TextView) group.getChildAt(i))
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.base_text_color));
                }
            }
        }
    }

    public void setDefCardCount(int count) {
        this.defCardCount = count;
    }

    public void setItems(List<RecommendItem> items) {
        this.items = items;
        // The passed list itself is stored and changed in place, so it must allow add. Example:
        // with the default of 10 and 7 items, the list grows to 8 with null last, while with 10
        // items nothing is added. A null list throws here.
        if ((items.size() < this.defCardCount) && (this.addEnabled)) {
            items.add(null);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        // Tying registration to window attachment means onEvent only receives events while the
        // card is attached.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo event) {
        // Event 5003 turns on editing and rebinds every cell, which starts the add tile's fade-in.
        if ((event.getId() == 5003) && (this.adapter != null)) {
            this.adapter.editing = true;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the add tile. When DeviceUtils.isFeatureEnabled() is true it uses the oval
     * background and dp_36. Otherwise it uses the rect background, tints its icon with
     * recommend_add_line_color, and uses dp_34. Both paths show the title and make the layout
     * square.
     */
    class AddItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup addLayout;
        ImageView iconView;
        TextView titleView;

        public AddItemViewHolder(View view) {
            super(view);
            this.titleView = ((TextView) view.findViewById(R.id.tv_recommend_item));
            this.iconView = ((ImageView) view.findViewById(R.id.iv_recommend_item));
            this.addLayout = ((ViewGroup) view.findViewById(R.id.flayout_recommend_add_item));
            // The cast requires addLayout's parent in layout_add_recommend_item to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.addLayout.getLayoutParams();
            int sizeRes;
            if (DeviceUtils.isFeatureEnabled()) {
                this.titleView.setVisibility(View.VISIBLE);
                this.addLayout.setBackgroundResource(R.drawable.home_fastlink_add_oval_selector);
                sizeRes = R.dimen.dp_36;
            } else {
                this.iconView.setColorFilter(ResourceUtils.getColor(R.color.recommend_add_line_color));
                this.titleView.setVisibility(View.VISIBLE);
                this.addLayout.setBackgroundResource(R.drawable.home_fastlink_add_rect_selector);
                sizeRes = R.dimen.dp_34;
            }
            layoutParams.height = ResourceUtils.getDimensionPixelSize(sizeRes);
            layoutParams.width = layoutParams.height;
            this.addLayout.postInvalidate();
        }
    }
}

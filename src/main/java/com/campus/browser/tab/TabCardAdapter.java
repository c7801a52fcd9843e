/*
 * Shows each tab as a card with a title, a thumbnail and a close button, sized by setCardSize. A
 * row is filled only once both card sizes are non-zero. Before that, binding applies the
 * visibility but sets no content. Card and close clicks go to listeners built with the position at
 * bind time, so rows after a removal must be rebound for those positions to stay right.
 */
package com.campus.browser.tab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.campus.base.R;
import com.campus.util.BitmapUtil;

/**
 * 标签卡片的适配器
 */
public class TabCardAdapter extends TabBaseRecyclerAdapter<TabCardAdapter.TabItemViewHolder> {
    private int cardWidth;
    private int cardHeight;
    /**
     * Read only at bind time, so changing it affects rows bound afterwards.
     */
    private boolean itemVisible = true;

    public TabCardAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    @Override
    public TabItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TabItemViewHolder(inflater.inflate(R.layout.layout_tab_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TabItemViewHolder tabItemViewHolder;
        // Visible rows get alpha 1 and translationY 0 back, which clears values an animation left
        // on a recycled view. Hidden rows are made transparent but keep their translation.
        if (itemVisible) {
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.itemView.setTranslationY(0.0f);
        } else {
            viewHolder.itemView.setAlpha(0.0f);
        }
        tabItemViewHolder = (TabItemViewHolder)viewHolder;
        // Both sizes must be non-zero. The card is then given exactly that size in pixels and
        // centered in its row.
        if(cardWidth != 0 && cardHeight != 0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth,cardHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tabItemViewHolder.rlayout_tab_item.setLayoutParams(layoutParams);

            TabWindow tab = this.tabs.get(position);
            if (tab != null) {
                tabItemViewHolder.tv_tab_title.setText(this.tabs.get(position).getTitle());
                // A tab with data gets its image loaded from it. Without data the image is cleared
                // and a white background is set, so a recycled row does not keep another tab's
                // thumbnail.
                if(tab.getData() != null) {
                    BitmapUtil.loadImage(tabItemViewHolder.iv_tab_item,tab.getData());
                } else {
                    tabItemViewHolder.iv_tab_item.setImageBitmap(null);
                    tabItemViewHolder.iv_tab_item.setBackgroundResource(com.zbar.R.color.white);
                }
                // Both listeners capture this position and are replaced on every bind.
                tabItemViewHolder.rlayout_tab_item.setOnClickListener(new CardDeleteClickListener(this,position));
                tabItemViewHolder.fl_tab_close.setOnClickListener(new CardCloseClickListener(this,position));
            }
        }

    }

    public void setItemVisible(boolean itemVisible) {
        this.itemVisible = itemVisible;
    }

    public void setCardSize(int cardWidth, int cardHeight) {
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public class TabItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlayout_tab_item)
        RelativeLayout rlayout_tab_item;
        @BindView(R.id.iv_tab_item)
        ImageView iv_tab_item;
        @BindView(R.id.tv_tab_title)
        TextView  tv_tab_title;
        @BindView(R.id.fl_tab_close)
        View fl_tab_close;

        public TabItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fades the close button and the title in together over 250 ms. The card itself is not
         * animated.
         */
        public void startEntryAnimation() {
            ObjectAnimator animatorShowBtn = ObjectAnimator.ofFloat(this.fl_tab_close, "alpha", new float[]{0.0f, 1.0f});
            animatorShowBtn.setDuration(250);
            animatorShowBtn.start();
            final ObjectAnimator animatorShowTitle = ObjectAnimator.ofFloat(this.tv_tab_title, "alpha", new float[]{0.0f, 1.0f});
            animatorShowTitle.setDuration(250);
            animatorShowTitle.start();
        }
    }
}

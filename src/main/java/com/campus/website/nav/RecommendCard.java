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

/**
 * Grid of recommend shortcuts. A trailing null in items stands for the add tile.
 */
public class RecommendCard extends LinearLayout {
    private RecommendCardAdapter adapter;
    private boolean addEnabled = true;
    /**
     * Defaults. readAttributes may replace columns, itemSpacing and addEnabled from XML.
     */
    private int columns = 5;
    private int defCardCount = 10;
    private List<RecommendItem> items = new ArrayList();
    private int itemSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.dp_40);

    private RecyclerView recyclerView;

    /**
     * View type 1 is the add tile, which is a null entry. Type 0 is a RecommendItem.
     */
    public class RecommendCardAdapter extends RecyclerView.Adapter {
        /**
         * Set to true by EventInfo id 5003. Nothing in this class resets it.
         */
        public boolean editing = false;
        final RecommendCard recommendCard = RecommendCard.this;

        public RecommendCardAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            if (paramInt == 1) {
                return new RecommendCard.AddItemViewHolder(
                        LayoutInflater.from(RecommendCard.this.getContext()).inflate(R.layout.layout_add_recommend_item,
                                paramViewGroup, false));
            }
            return new RecommendCard.RecommendViewHolder(
                    LayoutInflater.from(RecommendCard.this.getContext()).inflate(R.layout.layout_edit_recommend_item,
                            paramViewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
            // The add tile stays transparent until editing starts. It then fades in from alpha 0
            // only, so rebinding a visible tile does not restart the fade.
            if (getItemViewType(paramInt) == 1) {
                if (!this.editing) {
                    paramViewHolder.itemView.setAlpha(0.0F);
                } else if (paramViewHolder.itemView.getAlpha() == 0.0F) {
                    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(paramViewHolder.itemView, "alpha",
                            new float[] { 0.0F, 1.0F });
                    localObjectAnimator1.setDuration(500L);
                    localObjectAnimator1.addListener(new CardFadeListener(this, paramViewHolder));
                    localObjectAnimator1.start();
                }
                paramViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View paramAnonymousView) {
                        // A transparent tile still receives clicks, so those clicks are ignored
                        // here.
                        if (paramViewHolder.itemView.getAlpha() == 0.0F) {
                            return;
                        }
                        RecommendCard.this.getContext()
                                .startActivity(new Intent(RecommendCard.this.getContext(), AddRecommendActivity.class));
                    }
                });
                return;
            }
            RecommendCard.RecommendViewHolder localRecommendViewHolder = (RecommendCard.RecommendViewHolder) paramViewHolder;
            // Adapter positions index items directly. Only non-null entries reach this line.
            RecommendItem localRecommendItem = (RecommendItem) RecommendCard.this.items.get(paramInt);
            localRecommendViewHolder.titleView.setText(localRecommendItem.t);
            localRecommendViewHolder.imageView.bindItem(localRecommendItem);
            localRecommendViewHolder.itemView.setOnLongClickListener(new EditFragmentOpener(this));
            localRecommendViewHolder.itemView.setOnClickListener(new RecommendItemClickListener(this, localRecommendItem));
        }

        @Override
        public int getItemViewType(int paramInt) {
            int ret = 0;
            try {
                // A null entry means the add tile. A failed lookup, such as a null list or a bad
                // index, is logged and treated as type 0.
                if (RecommendCard.this.items.get(paramInt) == null) {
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
            if (RecommendCard.this.items == null) {
                return 0;
            }
            return RecommendCard.this.items.size();
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecommendImageView imageView;
        TextView titleView;

        public RecommendViewHolder(View paramView) {
            super(paramView);
            this.titleView = ((TextView) paramView.findViewById(R.id.tv_recommend_item));
            this.imageView = ((RecommendImageView) paramView.findViewById(R.id.iv_recommend_item));
            ViewGroup.LayoutParams localLayoutParams = this.imageView.getLayoutParams();
            int i;
            // Square icon, 37dp in home mode 0 and 42dp otherwise.
            if (AppSettings.getHomeMode() == 0) {
                i = R.dimen.dp_37;
            } else {
                i = R.dimen.dp_42;
            }
            localLayoutParams.height = ResourceUtils.getDimensionPixelSize(i);
            localLayoutParams.width = localLayoutParams.height;
        }
    }

    public RecommendCard(Context paramContext) {
        this(paramContext, null);
    }

    public RecommendCard(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Must run before initRecycler, which reads columns when creating the GridLayoutManager.
        readAttributes(paramAttributeSet);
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

    private void readAttributes(AttributeSet paramAttributeSet) {
        TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.RecommendCard);
        // Indices 0 to 2 are positions within R.styleable.RecommendCard and must match its
        // attribute order.
        this.columns = localTypedArray.getInt(2, this.columns);
        this.itemSpacing = localTypedArray.getDimensionPixelOffset(1, this.itemSpacing);
        this.addEnabled = localTypedArray.getBoolean(0, this.addEnabled);
        localTypedArray.recycle();
    }

    /**
     * Breadth-first walk over the current children. Every TextView found gets the base text color.
     * Rows bound later are not recolored.
     */
    public void applyTextColor() {
        LinkedList localLinkedList = new LinkedList();
        localLinkedList.add(this);
        while (!localLinkedList.isEmpty()) {
            ViewGroup localViewGroup = (ViewGroup) localLinkedList.removeFirst();
            for (int i = 0; i < localViewGroup.getChildCount(); i++) {
                if ((localViewGroup.getChildAt(i) instanceof ViewGroup)) {
                    localLinkedList.addLast((ViewGroup) localViewGroup.getChildAt(i));
                } else if ((localViewGroup.getChildAt(i) instanceof TextView)) {
                    ((TextView) localViewGroup.getChildAt(i))
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.base_text_color));
                }
            }
        }
    }

    public void setDefCardCount(int paramInt) {
        this.defCardCount = paramInt;
    }

    /**
     * The placeholder is appended to the caller's list, so the list must be mutable. If the same
     * list is passed again, another null is appended. With defCardCount 10, nine items gain an add
     * tile and ten do not.
     */
    public void setItems(List<RecommendItem> paramList) {
        this.items = paramList;
        if ((paramList.size() < this.defCardCount) && (this.addEnabled)) {
            paramList.add(null);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows attach and detach, so a detached card receives no events.
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventInfo paramBaseEventInfo) {
        // Entering edit mode rebinds every tile so the add tile can fade in.
        if ((paramBaseEventInfo.getId() == 5003) && (this.adapter != null)) {
            this.adapter.editing = true;
            this.adapter.notifyDataSetChanged();
        }
    }

    class AddItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup addLayout;
        ImageView iconView;
        TextView titleView;

        public AddItemViewHolder(View paramView) {
            super(paramView);
            this.titleView = ((TextView) paramView.findViewById(R.id.tv_recommend_item));
            this.iconView = ((ImageView) paramView.findViewById(R.id.iv_recommend_item));
            this.addLayout = ((ViewGroup) paramView.findViewById(R.id.flayout_recommend_add_item));
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.addLayout.getLayoutParams();
            int i;
            // Feature on gives an oval background at 36dp. Feature off gives a tinted icon with a
            // rectangular background at 34dp. Both are square.
            if (DeviceUtils.isFeatureEnabled()) {
                this.titleView.setVisibility(View.VISIBLE);
                this.addLayout.setBackgroundResource(R.drawable.home_fastlink_add_oval_selector);
                i = R.dimen.dp_36;
            } else {
                this.iconView.setColorFilter(ResourceUtils.getColor(R.color.recommend_add_line_color));
                this.titleView.setVisibility(View.VISIBLE);
                this.addLayout.setBackgroundResource(R.drawable.home_fastlink_add_rect_selector);
                i = R.dimen.dp_34;
            }
            localLayoutParams.height = ResourceUtils.getDimensionPixelSize(i);
            localLayoutParams.width = localLayoutParams.height;
            this.addLayout.postInvalidate();
        }
    }
}

/*
 * Grid adapter for the editable recommended tiles, backed by the list passed to setItems and held
 * by reference. Each bound tile gets its icon, its title and a delete badge whose click removes
 * the item from both the list and RecommendDao; binding also posts the badge's pop-in animation.
 * moveItem only reorders the list and leaves the move notification to the drag callback. getItems
 * returns that same list, so SaveOrderTask saves the order shown on screen.
 */
package com.campus.browser.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.settings.AppSettings;
import app.database.RecommendDao;
import app.core.util.ResourceUtils;

import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.navigation.RecommendImageView;

import java.util.List;

public class EditRecommentItemAdapter extends RecyclerView.Adapter {

    private List<RecommendItem> items;

    private LayoutInflater inflater;


    public EditRecommentItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set, so the grid draws nothing before setItems.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    /**
     * Deletes from the database at once rather than on Done. The index is taken before removal so
     * the grid animates the right cell. Items not in the list are ignored.
     */
    public void removeItem(RecommendItem item) {
        if (items.contains(item)) {
            int index = items.indexOf(item);
            RecommendDao.getInstance().deleteById(item.id);
            items.remove(item);
            notifyItemRemoved(index);
        }
    }

    public void setItems(List<RecommendItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflater.inflate(R.layout.layout_edit_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        RecommendItem itemData = items.get(position);
        viewHolder.imageView.bindItem(itemData);
        viewHolder.titleView.setText(itemData.t);
        viewHolder.deleteView.setOnClickListener(new RemoveItemClickListener(this, itemData));
        viewHolder.playShowAnimation();
    }


    public List<RecommendItem> getItems() {
        return items;
    }

    /**
     * Moves the element at from to position to and shifts those between; for example, from 0 to 2
     * on [A,B,C,D] gives [B,C,A,D]. Negative or out-of-range positions change nothing.
     */
    public void moveItem(int from, int to) {
        if (from < 0 || to < 0) {
            return;
        }
        if (items == null || items.size() <= from || items.size() <= to) {
            return;
        }
        RecommendItem item = items.get(from);
        items.remove(item);
        items.add(to, item);
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecommendImageView imageView;
        TextView titleView;
        ImageView deleteView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_recommend_item);
            titleView = itemView.findViewById(R.id.tv_recommend_item);
            deleteView = itemView.findViewById(R.id.iv_recommend_item_delete);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            // Uses the dp_37 dimension for icon style 0 and dp_42 otherwise, applied as both width
            // and height.
            int dimenId = AppSettings.getIconStyle() == 0 ? R.dimen.dp_37 : R.dimen.dp_42;
            int dimen = ResourceUtils.getDimenPixels(dimenId);
            layoutParams.width = layoutParams.height = dimen;
        }

        public void playShowAnimation() {
            // Skips the animation only when a list is set and empty.
            if (items != null && items.size() == 0) {
                return;
            }
            deleteView.post(new DeleteAnimationTask(this));
        }
    }


}

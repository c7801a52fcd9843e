/*
 * RecyclerView adapter that inflates layout_add_recommend_item rows into plain holders, reports a
 * fixed ten items and binds no data to them.
 */
package com.campus.activity.hot;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.campus.base.R;

public class HotListAdapter extends RecyclerView.Adapter {


    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater is created from the first parent's context and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new HotListViewHolder(inflater.inflate(R.layout.layout_add_recommend_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public class HotListViewHolder extends RecyclerView.ViewHolder {

        public HotListViewHolder(View view) {
            super(view);
        }


    }
}

/*
 * A plain holder that only wraps the row view; BaseRecyclerAdapter uses it for item rows and the
 * footer alike.
 */
package com.campus.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of {@link BaseRecyclerAdapter}.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

package com.campus.article;

import android.view.View;

import com.campus.widget.channel.ChannelAdapter;

class CategoryItemClickListener implements ChannelAdapter.OnItemClickListener {
     final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
         this.fragment = fragment;
    }

     @Override
     public void onItemClick(View v, int position) {
        // Selection is ignored while the channel adapter is in edit mode or when no callback is set.
        if (this.fragment.callback != null && !this.fragment.channelAdapter.isEditMode()) {
            this.fragment.callback.onChannelSelected(position);
        }
     }
 }

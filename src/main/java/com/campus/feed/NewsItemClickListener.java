/*
 * Opens a one-image feed row's "url" in BrowserActivity when the row is tapped. The item is looked
 * up by the holder's adapter position at that moment rather than at bind time.
 */
package com.campus.feed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.campus.activity.BrowserActivity;

class NewsItemClickListener implements View.OnClickListener {

    final FeedNewsAdater.OneImageViewHolder holder;
    final FeedNewsAdater adapter;

    NewsItemClickListener(FeedNewsAdater.OneImageViewHolder holder, FeedNewsAdater adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View rootView) {
        // The item is looked up at click time in adapter.items at the holder's adapter position.
        int position = holder.getAdapterPosition();
        // A negative position (NO_POSITION) means the holder is unbound or a layout is pending, so
        // the tap is dropped instead of reading index -1.
        if (position < 0) {
            return;
        }
        JSONObject obj = adapter.items.getJSONObject(position);
        if (obj != null) {
            String url = obj.getString("url");
            // An empty or missing url does nothing; otherwise it is passed to the browser as the
            // "url" extra.
            if (!TextUtils.isEmpty(url) && rootView.getContext() != null) {
                Intent intent = new Intent(rootView.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                rootView.getContext().startActivity(intent);
            }
        }
    }
}

/*
 * Opens a text-only feed row's "url" in BrowserActivity when the row is tapped. The item is
 * fetched from the adapter's list using the holder's current position.
 */
package com.campus.feed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.campus.activity.BrowserActivity;

class NoImageClickListener implements View.OnClickListener {

    final FeedNewsAdater.NoImageViewHolder holder;

    final FeedNewsAdater adapter;

    NoImageClickListener(FeedNewsAdater.NoImageViewHolder holder, FeedNewsAdater adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The item is read at click time from adapter.items at the holder's adapter position.
        int position = holder.getAdapterPosition();
        // A negative position (NO_POSITION) comes from an unbound holder or a pending layout, so
        // the tap is ignored rather than reading index -1.
        if (position < 0) {
            return;
        }
        JSONObject obj = adapter.items.getJSONObject(position);
        if (obj != null) {
            String url = obj.getString("url");
            // A missing or empty url does nothing; otherwise it is sent to the browser as the
            // "url" extra.
            if (!TextUtils.isEmpty(url) && view.getContext() != null) {
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                view.getContext().startActivity(intent);
            }
        }
    }
}

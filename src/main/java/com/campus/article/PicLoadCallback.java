/*
 * Handles a page response for BigPicBrowserFragment. A successful body is parsed for its list
 * array. Page 1 replaces the adapter with a new one wired for load-more, and later pages append to
 * it. A non-empty list hides the loading view and marks the fragment as loaded. In every case
 * loading is cleared and the refresh spinner is stopped one second later.
 */
package com.campus.article;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import app.net.http.HttpRequest;

class PicLoadCallback extends HttpRequest.DataCallback{
     final BigPicBrowserFragment fragment;

    PicLoadCallback(BigPicBrowserFragment fragment) {
         this.fragment = fragment;
    }

     @Override
    public void onLoaded(boolean isOk, String result) {
        if (isOk) {
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = JSON.parseObject(result);
                    JSONArray array = obj.getJSONArray("list");
                    // A missing or empty list changes nothing on screen.
                    if (array != null && array.size() > 0) {
                        if (fragment.page == 1) {
                            fragment.adapter = fragment.new PicListAdapter(fragment.getActivity(), array);
                            fragment.adapter.setLoadMoreListener(fragment);
                            this.fragment.listView.setAdapter(fragment.adapter);
                        } else {
                            fragment.adapter.appendItems(array);
                        }
                        this.fragment.loadingView.setVisibility(View.GONE);

                        //标记已经加载过数据.
                        this.fragment.loaded = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows the network error only if no earlier page loaded, so
                // content already shown stays visible.
                if (!this.fragment.loaded) this.fragment.loadingView.showNetError();
            }
            this.fragment.loading = false;
            this.fragment.refreshLayout.postDelayed(new StopRefreshOnSuccessRunnable(this), 1000);
        } else {
            //出错
            this.fragment.loadingView.showNetError();
            this.fragment.loading = false;
            this.fragment.refreshLayout.postDelayed(new StopRefreshOnFailureRunnable(this), 1000);
        }
    }
 }

/*
 * Handles the HTTP reply for one page of the picture browser grid and writes it back into
 * PicBrowserFragment. A reply with stat "1" passes through the fragment's removeAds. Page 1 builds
 * a fresh adapter for the grid, and later pages append to the existing one. Failures show the
 * network or service error view, and the refresh spinner is stopped one second later through a
 * posted task.
 */
package com.campus.article;

import android.text.TextUtils;
import android.view.View;

import app.net.http.HttpRequest.DataCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class PicArticleCallback extends DataCallback
{
    final PicBrowserFragment fragment;
    /**
     * Page number captured when the request is built, so the reply is applied to the page it asked
     * for even if the fragment's pageNum has moved on since.
     */
    final int pageNum;

    PicArticleCallback(PicBrowserFragment fragment)
    {
        this.fragment = fragment;
        this.pageNum = fragment.pageNum;
    }

    @Override
    public void onResponse(boolean success, String result)
    {
        if (success)
        {
            if (!TextUtils.isEmpty(result))
            {
                JSONObject object = JSON.parseObject(result);

                if (object.getString("stat").equals("1"))
                {
                    JSONObject data = object.getJSONObject("data");

                    if (data == null)
                    {
                        fragment.refreshLayout.postDelayed(new HideRefreshAfterLoadTask(this), 1000);
                        return;
                    }

                    JSONObject info = data.getJSONObject("info");

                    if (info != null)
                    {
                        fragment.nextUrl = info.getString("next_url");
                    }

                    JSONArray articles = data.getJSONArray("articles");

                    if (articles == null)
                    {
                        fragment.refreshLayout.postDelayed(new HideRefreshAfterLoadTask(this), 1000);
                        return;
                    }

                    JSONArray filtered = fragment.removeAds(articles);

                    if (filtered == null)
                    {
                        fragment.refreshLayout.postDelayed(new HideRefreshAfterLoadTask(this), 1000);
                        return;
                    }

                    if (pageNum == 1)
                    {
                        // A new adapter on page 1 drops whatever the grid showed before, which is
                        // how a refresh clears old items.
                        fragment.adapter = fragment.new PicBrowserAdapter(fragment.getActivity(), filtered);
                        fragment.gridView.setAdapter(fragment.adapter);
                    }
                    else
                    {
                        fragment.adapter.appendData(articles);
                    }
                    fragment.loadingView.setVisibility(View.GONE);

                    fragment.hasLoaded = true;
                }
                else
                {
                    fragment.loadingView.showServiceError();
                    fragment.refreshLayout.postDelayed(new HideRefreshAfterLoadTask(this), 1000);
                    return;
                }
            }

            // With no refresh in progress there is no spinner to hide, so no task is posted.
            if (!fragment.refreshLayout.isRefreshing()) return;

            fragment.refreshLayout.postDelayed(new HideRefreshAfterLoadTask(this), 1000);
        }
        else
        {
            fragment.loadingView.showNetError();

            if (!fragment.refreshLayout.isRefreshing()) return;

            fragment.refreshLayout.postDelayed(new HideRefreshAfterErrorTask(this), 1000);
        }
    }
}

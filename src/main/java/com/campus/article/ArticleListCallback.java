/*
 * Handles the HTTP reply for one page of the hot-article list and writes the result back into the
 * owning HotArticleFragment. A reply with stat "1" goes through the fragment's filterArticles and
 * may be cached. It then either replaces or extends the adapter's items, depending on the
 * fragment's pageIndex. Every branch clears the fragment's loading flag and posts a refresh-end
 * task one second later, so a new refresh or load-more can start once the reply is handled.
 */
package com.campus.article;

import android.text.TextUtils;
import android.view.View;

import app.net.http.HttpRequest.DataCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.website.nav.NavConfig;

class ArticleListCallback extends DataCallback
{
    final HotArticleFragment fragment;

    /**
     * Channel id the request was built for; only channel "9" has its list cached.
     */
    final String appId;

    ArticleListCallback(HotArticleFragment fragment, String appId)
    {
        this.fragment = fragment;
        this.appId = appId;
    }

    @Override
    public void onResponse(boolean success, String result)
    {
        if (success)
        {
            if (!TextUtils.isEmpty(result))
            {
                JSONObject object = JSON.parseObject(result);

                // Only a stat of "1" counts as success; any other value shows the service error
                // view and leaves the list untouched.
                if (object.getString("stat").equals("1"))
                {
                    JSONObject data = object.getJSONObject("data");

                    if (data == null)
                    {
                        fragment.loading = false;
                        fragment.refreshLayout.postDelayed(new RefreshEndTask(this), 1000);
                        return;
                    }

                    JSONObject info = data.getJSONObject("info");

                    if (info != null)
                    {
                        // Stored on the fragment so the next onLoadMore requests this url; a reply
                        // without an info block keeps the previous value.
                        fragment.nextUrl = info.getString("next_url");
                    }

                    JSONArray articles = data.getJSONArray("articles");

                    if (articles == null)
                    {
                        fragment.loading = false;
                        fragment.refreshLayout.postDelayed(new RefreshEndTask(this), 1000);
                        return;
                    }

                    articles = fragment.filterArticles(articles);

                    // HotArticleFragment.onActivityCreated reads this cached JSON back to fill
                    // channel "9" before its first fetch returns.
                    if (appId.equals("9"))
                        NavConfig.saveHotArticle(fragment.getContext(), appId, articles.toJSONString());

                    // pageIndex 1 comes from onRefresh or the first load and replaces the list; 2
                    // and above come from onLoadMore and append.
                    if (fragment.pageIndex == 1)
                    {
                        fragment.adapter.setItems(articles);
                    }
                    else
                    {
                        fragment.adapter.addItems(articles);
                    }

                    fragment.loadingView.setVisibility(View.GONE);

                    fragment.dataLoaded = true;
                }
                else
                {
                    fragment.loadingView.showServiceError();
                    fragment.loading = false;
                    fragment.refreshLayout.postDelayed(new RefreshEndTask(this), 1000);
                    return;
                }
            }

            fragment.loading = false;

            fragment.refreshLayout.postDelayed(new RefreshEndTask(this), 1000);
        }
        else
        {
            fragment.loadingView.showNetError();

            fragment.loading = false;

            fragment.refreshLayout.postDelayed(new RefreshEndTaskAlt(this), 1000);
        }
    }
}

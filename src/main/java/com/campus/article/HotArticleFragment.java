/*
 * Shows a swipe-refreshable list of articles for one channel and opens a detail screen on tap.
 * loadArticles builds the first-page url from the channel id or reuses nextUrl for later pages.
 * ArticleListCallback then writes items, nextUrl, dataLoaded and loading back into this fragment.
 * onRefresh resets pageIndex to 1 and onLoadMore increments it, and both are guarded by the shared
 * loading flag so only one starts a request at a time. Channel "9" also shows its cached list as
 * soon as the activity is created.
 */
package com.campus.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest.RequestBuilder;
import app.core.util.NetworkUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.feed.callback.FeedCallback;
import com.campus.website.nav.NavConfig;
import com.campus.widget.WebLoadingView;

import java.util.HashMap;

public class HotArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener, WebLoadingView.OnReLoadListener,
        SwipeRefreshLayout.OnRefreshListener, FeedCallback
{
    protected WebLoadingView loadingView;

    SwipeRefreshLayout refreshLayout;

    private ListView articleListView;

    ArticleListAdapter adapter;

    /**
     * 1 tells ArticleListCallback to replace the adapter's items; higher values make it append.
     */
    int pageIndex = 1;

    /**
     * Set by ArticleListCallback on a successful page; while false, becoming visible triggers a
     * load.
     */
    boolean dataLoaded = false;

    private String channelId = "";

    /**
     * Set from each reply's info block; while empty, no further page can be requested.
     */
    String nextUrl = "";

    private String appVersion = "7.3";

    /**
     * Set by onRefresh and onLoadMore and cleared by ArticleListCallback in every branch; onReLoad
     * and onUserVisible load without touching it.
     */
    boolean loading = false;


    public static HotArticleFragment newInstance(String channelId)
    {
        HotArticleFragment fragment = new HotArticleFragment();

        fragment.channelId = channelId;

        return fragment;
    }

    @Override
    public void resetLoadState()
    {
        super.resetLoadState();

        dataLoaded = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onFragmentHide()
    {
        super.onFragmentHide();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_hotarticle;
    }

    @Override
    protected void initView(View view)
    {
        this.articleListView = view.findViewById(R.id.lv_hotarticle);

        this.loadingView = view.findViewById(R.id.layout_load_page);

        refreshLayout = view.findViewById(R.id.swipe_layout);

        adapter = new ArticleListAdapter(getActivity());

        adapter.setLoadMoreListener(this);

        articleListView.setAdapter(adapter);
    }

    @Override
    protected void onViewReady()
    {
        articleListView.setOnItemClickListener(this);

        loadingView.setOnReLoadListener(this);

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Cached items are shown without setting dataLoaded, so the first time the fragment
        // becomes visible it still fetches a fresh page.
        if (channelId.equals("9"))
        {
            String csv = NavConfig.getHotArticle(getActivity(), channelId);
            if (!TextUtils.isEmpty(csv))
            {
                loadingView.setVisibility(View.GONE);
                JSONArray objs = JSON.parseArray(csv);
                adapter.setItems(objs);
            }
        }
    }

    // Drops web links, ads and items without media from the list in place
    public JSONArray filterArticles(JSONArray articles)
    {
        if (articles == null)
            return null;

        try
        {
            // Removal shifts later items left, so i steps back to examine the element that moved
            // into the current slot. For [web2, a], web2 is removed at 0, i becomes -1, and the
            // loop resumes at 0 with a.
            for (int i = 0; i < articles.size(); i++)
            {
                JSONObject article = articles.getJSONObject(i);

                if (article == null)
                    continue;

                JSONObject info = article.getJSONObject("ga_info");

                String type = article.getString("type");

                if (!TextUtils.isEmpty(type) && (type.equals("web2") || type
                        .equals("other")))
                {
                    articles.remove(article);
                    i--;
                    continue;
                }

                if (info != null && info.getString("category").equals("AD"))
                {
                    articles.remove(article);
                    i--;
                    continue;
                }

                String mediaCount = article.getString("media_count");

                if (!TextUtils.isEmpty(mediaCount) && mediaCount.equals("0"))
                {
                    articles.remove(article);
                    i--;
                    continue;
                }
            }

            return articles;
        }
        catch (Exception ex)
        {
            // On any error the list is returned as filtered so far, with items before the failure
            // already removed.
            ex.printStackTrace();
            return articles;
        }
    }

    public void loadArticles(String channelId)
    {
        if (TextUtils.isEmpty(channelId))
            return;

        String url = "";

        // Page 1 always starts from the fixed channel url and later pages use nextUrl; with no
        // nextUrl the url stays empty and no request is sent.
        if (pageIndex == 1)
        {
            url = String.format(
                    "http://iphone.myzaker.com/zaker/news.php?_appid=androidphone&_bsize=720_1280&_version=" +
                            appVersion + "&app_id=%s", channelId);
        }
        else if (!TextUtils.isEmpty(nextUrl))
        {
            url = nextUrl;
        }

        if (TextUtils.isEmpty(url))
            return;

        HttpDispatcher dispatcher = HttpDispatcher.getInstance();

        RequestBuilder builder = new RequestBuilder();

        builder.setUrl(url);

        // The channel id becomes the callback's appId, which decides whether the reply is cached.
        builder.setCallback(new ArticleListCallback(this, channelId));

        dispatcher.send(builder.build());
    }

    @Override
    public void onRefresh()
    {
        if (loading)
            return;

        loading = true;

        pageIndex = 1;

        loadArticles(channelId);

        // The network check runs after the request is queued, and only while the host activity is
        // alive.
        if (getActivity() != null && !getActivity().isFinishing())
        {
            NetworkUtil.checkNetwork(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The load-more footer row is not an article.
        if (adapter.getItemViewType(position) == adapter.TYPE_FOOTER)
            return;

        JSONObject object = adapter.getItem(position);

        if (object != null)
        {
            Intent intent = new Intent(getActivity(), HotArticleDetailsActivity.class);
            // Copies only the fields HotArticleDetailsActivity reads from its "object" extra; the
            // list's weburl field is stored under the web_url key used for sharing.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", object.getString("title"));
            map.put("auther_name", object.getString("auther_name"));
            map.put("date", object.getString("date"));
            map.put("full_url", object.getString("full_url"));
            map.put("web_url", object.getString("weburl"));
            intent.putExtra("object", map);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onReLoad()
    {
        loadArticles(channelId);
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser)
    {
        super.onUserVisible(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded)
        {
            loadArticles(channelId);
        }
    }

    @Override
    public void onEvent(EventInfo event)
    {
        super.onEvent(event);
    }

    @Override
    public void onVisibilityChanged(boolean visible)
    {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void onLoadMore()
    {
        // With no next page or a request already in flight there is nothing to do; the increment
        // below makes ArticleListCallback append instead of replace.
        if (loading || TextUtils.isEmpty(nextUrl))
            return;

        loading=true;

        pageIndex++;

        loadArticles(channelId);

        if (getActivity() != null && !getActivity().isFinishing())
        {
            NetworkUtil.checkNetwork(true);
        }
    }
}

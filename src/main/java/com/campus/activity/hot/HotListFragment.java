/*
 * Holds a RecyclerView and, as soon as the view is set up, sends a network request for the hot
 * list, with the reply going to HotListRequestCallback.
 */
package com.campus.activity.hot;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.campus.base.BaseFragment;
import com.campus.base.R;

public class HotListFragment extends BaseFragment {

    @BindView(R.id.rv_hot_list)
    RecyclerView rv_hot_list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_list;
    }

    @Override
    protected void initView(View root) {
        loadHotList();
    }

    /**
     * 加载最近热度
     */
    private void loadHotList() {
        // The request goes through the shared dispatcher instance, and the callback keeps a
        // reference to this fragment.
        HttpDispatcher mDispatcher = HttpDispatcher.getInstance();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        // The query asks for up to 50 entries in the non-desktop form.
        String url = "https://www.zhihu.com/api/v3/feed/topstory/hot-lists/total?limit=50&desktop=false";
        builder.url(url);
        builder.callback(new HotListRequestCallback(this));
        mDispatcher.dispatch(builder.build());
    }
}

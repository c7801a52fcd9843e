/*
 * Lists the picture sets of one channel, fetched page by page over HTTP, with pull-to-refresh and
 * loading of the next page when the list footer is drawn. Refresh resets page to 1 and load-more
 * increments it; both go through loadChannel, which builds the request and hands the reply to
 * PicLoadCallback. The loading flag blocks overlapping requests: it is set before each request and
 * cleared whenever loadChannel gives up early. Tapping a row opens PicBrowserActivity with that
 * row's image URLs, read from a tag set when the row was bound.
 */
package com.campus.article;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.ChannelItem;
import com.campus.feed.callback.FeedCallback;
import com.campus.widget.WebLoadingView;

import app.core.util.Logger;
import app.core.util.NetworkUtil;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import java.util.ArrayList;

public class BigPicBrowserFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, FeedCallback {
    ListView listView;
    PicListAdapter adapter;
    protected WebLoadingView loadingView;
    SwipeRefreshLayout refreshLayout;
    ChannelItem channel;

    /**
     * A 1-based page number sent with each request; page 1 selects the newest-first mode.
     */
    int page = 1;
    /**
     * Checked when the page becomes visible, to decide whether to schedule the first load.
     */
    boolean loaded = false;
    /**
     * True while a request is pending; refresh and load-more both do nothing while it is set.
     */
    boolean loading = false;

    public BigPicBrowserFragment() {
    }

    public static BigPicBrowserFragment newInstance(ChannelItem channelItem) {
        BigPicBrowserFragment fragment = new BigPicBrowserFragment();
        // The channel is kept on the instance itself, not in the fragment arguments.
        fragment.channel = channelItem;
        return fragment;
    }

    @Override
    public void onRefresh() {
        if(!loading) {
            loading = true;
            // Resetting to page 1 before the request makes it fetch the newest items.
            page = 1;
            loadChannel(channel);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            boolean networkAvailabled = NetworkUtil.isNetworkAvailable(true);

        }
    }

    @Override
    protected void initView(View contentView) {
        listView = contentView.findViewById(R.id.lv_bipic_browser);

        loadingView = contentView.findViewById(R.id.layout_load_page);
        refreshLayout = contentView.findViewById(R.id.swipe_layout);
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            // Incremented before the request, so page 2 and later pages fetch older items.
            page++;
            loadChannel(channel);

        }
    }

    private ArrayList<String> parseImageUrls(JSONArray imageArray) {
        // Returns null for a null array; otherwise it returns a list with null or empty entries
        // dropped, so ["a", "", "b"] gives [a, b].
        ArrayList<String> imgUrls = null;
        if (imageArray != null) {
            imgUrls = new ArrayList<String>();
            for (int i = 0; i < imageArray.size(); i++) {
                String url = imageArray.getString(i);
                if (!TextUtils.isEmpty(url)) {
                    imgUrls.add(url);
                }
            }
        }
        return imgUrls;
    }

    void loadChannel(ChannelItem channel) {
        // Each early exit clears loading, or refresh and load-more would stay blocked.
        if (getActivity() == null || getActivity().isFinishing() || channel == null) {
            loading = false;
            return;
        }
        boolean networkAvailabled = NetworkUtil.isNetworkAvailable(true);
        if (!networkAvailabled) {
            loading = false;
            return;
        }
        // Seconds rather than milliseconds: 1234567 ms becomes 1234.
        long timestamp = System.currentTimeMillis() / 1000L;
        String QQ_URL = "https://bazinga.mse.sogou.com/channel?h=YOUR_DEVICE_ID&v=5.20.23&newType=1&api=1&nt=wifi&channel=%1$s&mode=%2$s&t=%3$s";
        // The three arguments fill the channel, mode and t placeholders in order. The first page
        // asks for the newest ("up"), later pages for older ones ("down"), as the feed pages do.
        String url = String.format(QQ_URL, channel.name, page == 1 ? "up" : "down", timestamp);
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url(url);
        builder.callback(new PicLoadCallback(this));
        dispatcher.execute(builder.build());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page turns visible and nothing has loaded yet; the 300 ms delay is
        // posted on a Handler bound to the calling thread's looper.
        if (isVisibleToUser) {
            if (!loaded) {
                Handler handler = new Handler();
                handler.postDelayed(new LoadPageRunnable(this), 300);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bigpic_browser;
    }

    @Override
    protected void onViewReady() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Item rows carry their image URL list under R.id.pic_json; footer rows have no such
            // tag, so tapping them does nothing.
            Object obj = view.getTag(R.id.pic_json);
            if (obj != null) {
                ArrayList<String> imgUrls = (ArrayList<String>) obj;
                Intent intent = new Intent();
                // The first image is the start image; an empty list throws here, and the exception
                // is only logged.
                intent.putExtra("imageURL", imgUrls.get(0));
                intent.putExtra("imgArray", imgUrls);
                intent.putExtra("imgSource", 2);
                intent.setClass(getActivity(), PicBrowserActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Caches a row's title, image and count views so that recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView titleView;
        ImageView imageView;
        TextView countView;
    }

    public class PicListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * appendItems adds to this same array; while it is null, appends are ignored.
         */
        private JSONArray items;
        private Context context;

        public PicListAdapter(Context context,JSONArray datas) {
            inflater = LayoutInflater.from(context);
            this.items = datas;
            this.context = context;
        }

        public void setLoadMoreListener(FeedCallback listener) {
            // The listener's onLoadMore runs each time the footer row is built.
            loadMoreListener = listener;
        }

        private FeedCallback loadMoreListener;

        public void appendItems(JSONArray newItems) {
            // Appends only when both arrays exist, then refreshes the list.
            if (items != null && newItems != null) {
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // The footer row is counted here, so an empty array still shows the footer, while a
            // null array shows nothing at all.
            if (items != null) {
                //让list的最后一条数据为“正在加载”等文字，将类目设置为2
                return items.size() + 1;
            } else {
                return 0;
            }
        }

        @Override
        public JSONObject getItem(int position) {
            return items != null ? items.getJSONObject(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final int TYPE_ITEM = 0;
        public final int TYPE_FOOTER = 1;

        @Override
        public int getItemViewType(int position) {
            // The last position is the footer: with 3 items getCount is 4, positions 0 to 2 are
            // items and 3 is the footer.
            if (position < getCount() - 1) {
                return TYPE_ITEM;
            } else {
                return TYPE_FOOTER;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types stop ListView from handing a footer view to an item row or the
            // reverse.
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;

            if (getItemViewType(position) == TYPE_ITEM) {
                // A new row gets a holder stored as its tag; a recycled row reuses the holder
                // found there.
                if(convertView == null) {
                    holder = new ViewHolder();
                    view = inflater.inflate(R.layout.layout_bigpicbrower_item, parent, false);
                    holder.titleView = view.findViewById(R.id.tv_pic_title);
                    holder.imageView = view.findViewById(R.id.iv_pic_item);
                    holder.countView = view.findViewById(R.id.tv_pic_num);
                    view.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                // A recycled view with no holder in its tag is returned unbound.
                if (holder == null) {
                    Logger.debug("no ad data...", new Object[0]);
                    return view;
                }

                JSONObject object = getItem(position);
                if (object == null) {
                    return view;
                }

                String title = object.getString("title");
                holder.titleView.setText(title);

                JSONArray imageArray = object.getJSONArray("picurls");
                ArrayList<String> imgUrls = parseImageUrls(imageArray);
                // The tag is rewritten on every bind, so a recycled row always carries the current
                // item's URLs, or null when it has none.
                view.setTag(R.id.pic_json, imgUrls);

                // The count and the image are set only when at least one URL exists, and Glide
                // loads the first URL into the row.
                if (imgUrls != null && imgUrls.size() > 0) {
                    holder.countView.setText(String.valueOf(imgUrls.size()));

                    RequestManager requestManager = Glide.with(context);
                    requestManager.load(imgUrls.get(0)).into(holder.imageView);
                }

            } else if (getItemViewType(position) == TYPE_FOOTER) {
                // The footer is inflated anew on every call rather than recycled, and building it
                // is what triggers the next page load.
                view = inflater.inflate(R.layout.feed_load_more_footer, parent, false);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }

            return view;
        }

    }
}

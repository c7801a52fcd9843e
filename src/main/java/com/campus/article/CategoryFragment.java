/*
 * Channel editor that shows the user's channels, the other available channels and a further list
 * in a four-column grid whose items can be dragged. onActivityCreated reads the three lists from
 * NavConfig as JSON and passes them to ChannelAdapter together with the ItemTouchHelper that
 * handles drags. consumeNeedLoad saves the adapter's channels and leaves edit mode if it is on.
 */
package com.campus.article;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.ChannelItem;
import com.campus.widget.channel.ChannelAdapter;
import com.campus.widget.channel.ItemDragHelperCallback;
import com.campus.website.nav.NavConfig;

import java.util.Calendar;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    private List<ChannelItem> mineChannels;
    private List<ChannelItem> otherChannels;
    private List<ChannelItem> allChannels;

    @BindView(R.id.iv_close_channel)
    ImageView ivCloseChannel;
    public ChannelAdapter channelAdapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Set by newInstance and not kept in the arguments bundle.
     */
    ChannelCallback callback;
    public CategoryFragment() {}

    public static  CategoryFragment newInstance(ChannelCallback callback) {
        CategoryFragment fragment = new CategoryFragment();
        // The arguments bundle stays empty.
        Bundle args = new Bundle();
        fragment.callback = callback;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Any parse failure is only logged. Lists parsed before the failure keep their values,
            // the rest stay null, and all of them go to the adapter as they are.
            mineChannels = JSON.parseArray(NavConfig.getMyCategory(getActivity()), ChannelItem.class);
            otherChannels = JSON.parseArray(NavConfig.getOtherCategory(getActivity()), ChannelItem.class);
            Calendar calender =Calendar.getInstance();
            int hour = calender.get(Calendar.HOUR_OF_DAY);
            if (hour < 19) {

            }
            allChannels = JSON.parseArray(NavConfig.getMoreCategory(getActivity()), ChannelItem.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Four columns; SpanSizeLookup decides how many columns each item spans.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recycleView.setLayoutManager(manager);

        // This local variable shadows the callback field, which is left unchanged.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The same helper is attached to the list and also handed to the adapter.
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recycleView);
        channelAdapter = new ChannelAdapter(getActivity(), helper, mineChannels,
                otherChannels, allChannels);

        manager.setSpanSizeLookup(new SpanSizeLookup(this));
        recycleView.setAdapter(channelAdapter);
        channelAdapter.setOnChannelItemClickListener(new CategoryItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public boolean consumeNeedLoad() {
        // Channels are saved on every call, whether or not edit mode is active.
        if (channelAdapter != null) {
            channelAdapter.saveChannels();
        }
        // Returns true after leaving edit mode, and false when there was nothing to cancel.
        if(channelAdapter != null && channelAdapter.isEditMode()) {
            channelAdapter.cancelEditMode(recycleView);
            return true;
        }

        return false;
    }

    @Override
    protected void onViewReady() {
        ivCloseChannel.setOnClickListener(new CategoryClickListener(this));
    }

    /**
     * Callbacks for closing the editor and for picking the channel at a given position.
     */
    public interface ChannelCallback {
        void onCloseChannel();
        void onChannelSelected(int position);
    }
}

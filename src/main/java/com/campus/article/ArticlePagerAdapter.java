/*
 * Supplies one fragment page per channel in the user's saved channel list. The list is read as
 * JSON from NavConfig when the adapter is built and can be replaced through setChannels. Each
 * channel's type decides the fragment class, with a default article fragment for unknown types or
 * errors.
 */
package com.campus.article;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.campus.bean.ChannelItem;
import com.campus.feed.FeedVideoFragment;
import com.campus.website.nav.NavConfig;

import java.util.List;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {
    private List<ChannelItem> channels;

    public ArticlePagerAdapter(FragmentManager fm,Context ctx) {
        super(fm);

        // A parse failure is only logged and leaves channels null, so getCount reports 0 pages.
        try {
            channels = JSON.parseArray(NavConfig.getMyCategory(ctx), ChannelItem.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        if (channels != null && channels.size() > 0)
            return channels.size();
        else
            return 0;
    }

    /**
     * 返回POSITION_NONE，调用notifyDataSetChanged()时会重新创建全部页面。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes the position is inside the list; a null element gets an empty title.
        ChannelItem item = channels.get(position);
        if (item != null) {
            return item.name;
        } else
            return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setChannels(List<ChannelItem> channelItems) {
        // Stores the given list itself and refreshes; because of POSITION_NONE, every page is then
        // rebuilt.
        channels = channelItems;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            ChannelItem item = channels.get(position);
            String channelId = item.id;
            String type = item.type;
            // "article" and "pic" pass the channel id, while "video" ignores it and passes a fixed
            // label. Any other type, or an exception such as a null type or a bad position, falls
            // back to an article fragment for channel "792".
            if (type.equals("article")) {
                return HotArticleFragment.newInstance(channelId);
            } else if (type.equals("pic")) {
                return PicBrowserFragment.newInstance(channelId);
            } else if (type.equals("video")) {
                return FeedVideoFragment.newInstance("大图视频");
            } else
                return HotArticleFragment.newInstance("792");
        } catch (Exception e) {
            e.printStackTrace();
            return HotArticleFragment.newInstance("792");
        }

    }

    public String getChannelId(int position) {
        // A null element yields "0" rather than null.
        ChannelItem item = channels.get(position);
        if (item != null) {
            return item.id;
        } else
            return "0";
    }
}

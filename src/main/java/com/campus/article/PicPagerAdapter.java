/*
 * Pager adapter that builds one BigPicBrowserFragment per channel. The channels are parsed from a
 * fixed JSON string at construction, and that string holds a single entry, so the pager has one
 * page.
 */
package com.campus.article;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.campus.bean.ChannelItem;

import java.util.List;

public class PicPagerAdapter extends FragmentStatePagerAdapter {

	private List<ChannelItem> channels;
	private Context context;

	/**
	 * One hard-coded channel entry with name, id and type fields. If parsing fails, channels stays
	 * null and getCount returns 0.
	 */
	private String channelJson = "[{\"name\":\"小呆萌\",\"id\":\"11038\",\"type\":\"pic\"}]";

	public PicPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		try {
			channels = JSON.parseArray(channelJson, ChannelItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		if (channels != null && channels.size() > 0) {
			return channels.size();
		}
		return 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager destroy and recreate every page fragment
		// whenever notifyDataSetChanged is called.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		ChannelItem channelItem = channels.get(position);
		if (channelItem != null) {
			return channelItem.name;
		}
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public Fragment getItem(int position) {
		return BigPicBrowserFragment.newInstance(channels.get(position));
	}

}

/*
 * Hosts a tabbed article pager whose tabs come from a channel list, plus a category panel that is
 * added, shown or hidden through this fragment's child fragment manager. initView builds the pager
 * adapter and ties the tab strip to the pager. onViewReady then wires the add-channel, search and
 * scan clicks to small listener classes that call back into this fragment. Hiding the panel copies
 * the panel's channel list into the pager adapter through syncCurrentChannel, then rebinds the tab
 * strip. The video player from VideoViewManager is released on every visibility change and page
 * selection.
 */
package com.campus.browser.fragments;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.campus.article.ArticlePagerAdapter;
import com.campus.article.CategoryFragment;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.ChannelItem;
import com.campus.widget.PagerSlidingTabStrip;
import com.dueeeke.videoplayer.player.VideoViewManager;

import app.common.settings.AppSettings;

import java.util.List;

public class ArticleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, CategoryFragment.ChannelCallback {
	@BindView(R.id.layout_slide_search)
	LinearLayout layoutSlideSearch;
	@BindView(R.id.iv_slide_search_scan)
	ImageView ivSlideScan;
	@BindView(R.id.iv_add_channel)
	ImageView mIvAddChannel;
	@BindView(R.id.sliding_tab)
	PagerSlidingTabStrip mSlidingTab;
	@BindView(R.id.viewpager)
	ViewPager viewpager;


	private ArticlePagerAdapter pagerAdapter;
	private CategoryFragment categoryFragment;

	private VideoViewManager playerManager;



	@Override
	public int getLayoutId() {
		return R.layout.fragment_home_article;
	}

	@Override
	protected void initView(View fragmentRootView) {
		// Held so that both visibility changes and page selection can release the player this
		// manager hands out.
		playerManager = VideoViewManager.instance();

		// The child fragment manager puts the page fragments under this fragment rather than under
		// the activity.
		pagerAdapter = new ArticlePagerAdapter(getChildFragmentManager(), getActivity());
		viewpager.setAdapter(pagerAdapter);
		mSlidingTab.setViewPager(viewpager);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppSettings.setNeedRefresh(false);
	}

	@Override
	public void onUserVisibleChanged(boolean isVisibleToUser) {
		super.onUserVisibleChanged(isVisibleToUser);
		playerManager.releaseVideoPlayer();
	}

	@Override
	public void onCloseChannel() {
		toggleCategory(false);
	}

	@Override
	public void onChannelSelected(int position) {
		toggleCategory(false);
		// The page switch runs 300 ms later on the tab strip's message queue, after the
		// panel-hiding transaction above has been committed.
		mSlidingTab.postDelayed(new PageSwitchTask(this, position), 300L);
	}

	@Override
	protected void onViewReady() {
		mIvAddChannel.setOnClickListener(new CategoryToggleListener(this));
		mSlidingTab.setOnPageChangeListener(this);
		layoutSlideSearch.setOnClickListener(new SearchClickListener(this));
		ivSlideScan.setOnClickListener(new ScanClickListener(this));

	}


	/**
	 * With show true, the panel is added on first use or shown if hidden, and the add icon rotates
	 * 0 to 135 degrees over 500 ms. With show false, a visible panel is hidden, the icon rotates
	 * 45 to 90 degrees over 200 ms, the panel runs its consumeNeedLoad step and the pager is
	 * synced. If the panel is already in the requested state, only an empty transaction is
	 * committed.
	 */
	public void toggleCategory(boolean show) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (show) {
			if (categoryFragment == null) {
				categoryFragment = CategoryFragment.newInstance(this);
			}
			if (categoryFragment == null) {
				return;
			}

			if (!categoryFragment.isAdded()) {
				ft.add(R.id.fragment_category, categoryFragment);

				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvAddChannel, "rotation", 0f, 135f);
				objectAnimator.setDuration(500).start();
			} else {
				if (categoryFragment.isHidden()) {
					ft.show(categoryFragment);
					ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvAddChannel, "rotation", 0f, 135f);
					objectAnimator.setDuration(500).start();
				}
			}
		} else {
			// Expects categoryFragment to have been created by an earlier call with show true,
			// since only that path creates it.
			if (!categoryFragment.isHidden()) {
				ft.hide(categoryFragment);
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvAddChannel, "rotation", 45f, 90f);
				objectAnimator.setDuration(200).start();

				categoryFragment.consumeNeedLoad();
				syncCurrentChannel();
			}
		}
		ft.commit();
	}

	@Override
	public boolean consumeNeedLoad() {
		if (categoryFragment != null && categoryFragment.isVisible()) {
			if (!categoryFragment.consumeNeedLoad()) {
				toggleCategory(false);
			}
			return true;
		}
		return false;
	}


	/**
	 * Position, in the panel's channel list, of the page last synced; it is set only by
	 * syncCurrentChannel.
	 */
	int selectedIndex = 0;

	@Override
	public void onPageSelected(int position) {
		// Stops any video on the page being left.
		playerManager.releaseVideoPlayer();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Uses the pager's current index, or 0 when that index is at or past the adapter's count; for
	 * example, index 5 with 3 channels becomes 0 and the pager is moved there. It then finds the
	 * first panel item whose id ends with that page's channel id and stores its position in
	 * selectedIndex. Finally it replaces the adapter's channels with the panel's list and rebinds
	 * the tab strip so the tabs match.
	 */
	public void syncCurrentChannel() {
		int currentItem = 0;
		if (viewpager.getCurrentItem() < pagerAdapter.getCount()) {
			currentItem = viewpager.getCurrentItem();
		} else {
			viewpager.setCurrentItem(currentItem);
		}
		String currentId = pagerAdapter.getChannelId(currentItem);

		if (categoryFragment != null && categoryFragment.channelAdapter != null) {
			List<ChannelItem> adapters = categoryFragment.channelAdapter.getItems();
			if (adapters != null) {
				for (int i = 0; i < adapters.size(); i++) {
					if (adapters.get(i).id.endsWith(currentId)) {
						selectedIndex = i;
						break;
					}
				}
			}
			pagerAdapter.setChannels(categoryFragment.channelAdapter.getItems());
			mSlidingTab.setViewPager(viewpager);
		}
	}

}

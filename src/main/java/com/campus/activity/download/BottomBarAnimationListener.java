/*
 * Pads the bottom of the download list by the bottom bar's height once the bar's entry animation
 * ends, so rows can scroll clear of the bar. EnterSelectModeClickListener attaches this listener
 * just before it starts that animation.
 */
package com.campus.activity.download;

import android.view.animation.Animation;

import com.campus.base.R;

import app.core.util.ResourceUtils;

/**
 * 底部栏动画监听器类，处理下载页面底部栏动画播放完成的事件
 *
 * <p>该类实现了 {@link Animation.AnimationListener} 接口，负责监听下载页面底部栏动画的播放完成事件。
 * 当底部栏动画播放完成时，会调用 {@link #onAnimationEnd(Animation)} 方法，在此方法中
 * 获取底部栏的高度，并将其作为底部内边距设置给列表视图，以确保列表内容不会被底部栏遮挡。
 */
class BottomBarAnimationListener implements Animation.AnimationListener {
    final EnterSelectModeClickListener host;

    BottomBarAnimationListener(EnterSelectModeClickListener listener) {
        this.host = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The padding is applied only when the animation ends, so the list keeps its old bottom
        // padding while the bar slides in; left, top and right padding are set to 0.
        int bottomBarHeight = (int) ResourceUtils.getDimension(R.dimen.bottom_bar_height);
        host.activity.listView.setPadding(0, 0, 0, bottomBarHeight);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

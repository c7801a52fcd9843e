/*
 * Switches the download file activity into selection mode. A click within 500 ms of the last
 * accepted one is ignored, and a click while already in edit mode goes back out through
 * onBackPressed. Otherwise every bean is deselected, edit mode is set, and the select-all row
 * replaces the left toolbar button. The bottom bar then slides in, and BottomBarAnimationListener
 * pads the list when the slide ends.
 */
package com.campus.activity.download;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.campus.base.R;
import com.transsion.downloader.DownloadBean;

/**
 * 进入选择模式点击监听器类，处理下载文件列表的选择模式切换事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载文件列表的选择模式切换点击事件。
 * 已处于编辑模式时点击会执行返回操作；否则进入编辑模式，显示底部操作栏并播放进入动画。
 * 500毫秒内的重复点击会被忽略。
 */
class EnterSelectModeClickListener implements View.OnClickListener {
    final DownloadListFileActivity activity;

    EnterSelectModeClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.unusedOffset holds the time of the last accepted click. Example: clicks at 1000
        // ms and 1400 ms are 400 ms apart, so the second one is dropped.
        if (System.currentTimeMillis() - activity.unusedOffset >= 500L) {
            activity.unusedOffset = System.currentTimeMillis();
            if (activity.editMode) {
                activity.onBackPressed();
                return;
            }
            // Selections are cleared before the adapter refresh below, so every row redraws
            // unchecked.
            for (DownloadBean bean : activity.downloadList) {
                bean.setSelected(false);
            }
            activity.editMode = true;
            activity.adapter.notifyDataSetChanged();
            activity.selectAllLayout.setVisibility(View.VISIBLE);
            activity.toolBarLeft.setVisibility(View.GONE);
            activity.selectAllIcon.setSelected(false);
            // clearAnimation drops any animation still running on the bar before the new one
            // starts.
            activity.bottomBar.clearAnimation();
            activity.bottomBar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_from_btm_enter_dialog);
            animation.setAnimationListener(new BottomBarAnimationListener(this));
            activity.bottomBar.startAnimation(animation);
            activity.updateSelectState();
        }
    }
}

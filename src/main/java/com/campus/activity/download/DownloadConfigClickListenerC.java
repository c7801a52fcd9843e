/*
 * Third debounced forwarder for the download config screen. Accepted clicks reach
 * DownloadConfigActivity.onClick, and the binding field is only kept, not read.
 */
package com.campus.activity.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** 下载配置页面的防抖点击监听器C */
class DownloadConfigClickListenerC extends DebouncingOnClickListener {
    /**
     * 下载配置页面绑定类实例引用
     */
    final DownloadConfigActivity_ViewBinding binding;

    /**
     * 下载配置页面Activity实例引用
     */
    final DownloadConfigActivity activity;

    /**
     * 初始化防抖点击监听器
     *
     * @param binding  绑定实例
     * @param activity 下载配置页面Activity实例
     */
    DownloadConfigClickListenerC(DownloadConfigActivity_ViewBinding binding, DownloadConfigActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * 处理点击事件，转发到下载配置页面的点击处理方法
     *
     * @param view 被点击的视图
     */
    @Override
    public void doClick(View view) {
        // Rapid repeat clicks are already filtered by the base class, so each call that arrives
        // here goes straight to the activity with the clicked view.
        this.activity.onClick(view);
    }
}

/*
 * Debounced listener on the file detail rename view that forwards accepted clicks to
 * FileDetailActivity.onClick. FileDetailActivity_ViewBinding creates it and removes it on unbind.
 */
package com.campus.activity.download;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** 文件重命名按钮的防抖点击监听器 */
class FileDetailRenameClickListener extends DebouncingOnClickListener {
    final FileDetailActivity_ViewBinding binding;
    final FileDetailActivity activity;

    /**
     * 初始化防抖点击监听器
     *
     * @param binding 绑定实例
     * @param activity 文件详情Activity实例
     */
    FileDetailRenameClickListener(FileDetailActivity_ViewBinding binding, FileDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * 处理点击事件，转发到文件详情Activity的点击处理方法
     *
     * @param view 被点击的视图
     */
    @Override
    public void doClick(View view) {
        // The clicked view is passed on so the activity can tell which control fired.
        this.activity.onClick(view);
    }
}

/*
 * Binds the file detail screen. The constructor finds the required rename view and gives it a
 * FileDetailRenameClickListener, and unbind later detaches that listener and drops both
 * references.
 */
package com.campus.activity.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;

/** 文件详情页面绑定类，绑定重命名按钮点击事件 */
public class FileDetailActivity_ViewBinding implements Unbinder {
  private FileDetailActivity target;

  private View viewFileRename;

  /**
   * 初始化绑定类，注册文件重命名按钮的点击监听
   *
   * @param fileDetailActivity 当前文件详情Activity实例
   * @param view 视图根节点
   */
  @UiThread
  public FileDetailActivity_ViewBinding(FileDetailActivity fileDetailActivity, View view) {
    this.target = fileDetailActivity;

    // findRequiredView throws if the layout has no tv_file_rename view; the description string is
    // used in that error message.
    View fileRenameView = Utils.findRequiredView(view, R.id.tv_file_rename, "method 'onClick'");
    this.viewFileRename = fileRenameView;
    fileRenameView.setOnClickListener(new FileDetailRenameClickListener(this, fileDetailActivity));
  }

  /** 释放绑定资源，移除监听器并清空引用 */
  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) {
      // target is null after the first unbind, so a second call throws instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    this.viewFileRename.setOnClickListener(null);
    this.viewFileRename = null;
  }
}

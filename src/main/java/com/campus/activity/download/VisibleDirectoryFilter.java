package com.campus.activity.download;

import java.io.File;
import java.io.FileFilter;

/** 可见目录过滤器 */
class VisibleDirectoryFilter implements FileFilter {
    /** 文件选择Activity实例引用 */
    final SelectFileActivity activity;

    /**
     * 初始化可见目录过滤器
     *
     * @param activity 文件选择Activity实例
     */
    VisibleDirectoryFilter(SelectFileActivity activity) {
        this.activity = activity;
    }

    /**
     * 判断文件是否为可见目录
     *
     * @param file 要检测的文件
     * @return 是否为可见目录
     */
    @Override
    public boolean accept(File file) {
        // Hidden entries and plain files are both rejected, so only visible directories are
        // accepted.
        return !file.isHidden() && file.isDirectory();
    }
}

package com.campus.activity.download;

import java.util.HashMap;

/** 下载头部视图参数键值对 HashMap 实现类 */
class DownloadHeadParams extends HashMap<String, String> {
    /** 头部视图实例引用 */
    final DownloadHeadView headView;

    /** 图片数量参数值 */
    final String imageCount;

    /**
     * 初始化下载头部视图参数键值对
     *
     * @param view 头部视图实例
     * @param count 图片数量
     */
    DownloadHeadParams(DownloadHeadView view, String count) {
        this.headView = view;
        this.imageCount = count;
        // The map starts with this one entry. Readers must use the key spelled exactly as written
        // here.
        put("download_image_conut", count);
    }
}

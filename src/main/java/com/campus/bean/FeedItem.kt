/*
 * A serializable feed entry holding a title, an image reference and a link URL.
 */
package com.campus.bean

import java.io.Serializable

data class FeedItem(
    var title: String,     // 标题
    var image: String,     // 配图
    var url: String        // 链接
) : Serializable

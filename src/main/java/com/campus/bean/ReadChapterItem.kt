/*
 * A serializable reading-mode chapter with its title, text content and source page URL.
 */
package com.campus.bean

import java.io.Serializable

data class ReadChapterItem(
    var title: String,      // 标题
    var content: String,    // 内容
    var webUrl: String      // 源网页
) : Serializable

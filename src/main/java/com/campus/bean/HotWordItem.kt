/*
 * A serializable trending keyword; title and originlink live in the body, so equals ignores them.
 */
package com.campus.bean

import java.io.Serializable

data class HotWordItem(
    val keyword: String // 热搜词
)  : Serializable {
    var title: String = "" // 标题
    var originlink: String = "" // 链接
}

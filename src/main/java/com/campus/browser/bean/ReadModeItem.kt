package com.campus.browser.bean

import java.io.Serializable

/**
 * 阅读模式每一页提取的文章实体
 */
data class ReadModeItem(var pageNum: Int, var readChapterItems: ArrayList<ReadChapterItem>) : Serializable {
}

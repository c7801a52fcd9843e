/*
 * A serializable reading-mode page: a page number with its chapter list.
 */
package com.campus.bean

import java.io.Serializable

data class ReadModeItem(
    var pageNum: Int,                                   // 页码
    var readChapterItems: ArrayList<ReadChapterItem>
) : Serializable

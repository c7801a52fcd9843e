package com.campus.bean

import java.io.Serializable

/**
 * 用于记录壁纸风格
 */
data class WallpaperItem(
    var name: String,
    var color: Int
) : Serializable

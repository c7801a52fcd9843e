/*
 * Serializable bean for one extracted chapter: title, content and source page address.
 */
package com.campus.browser.bean

import java.io.Serializable

data class ReadChapterItem(var title: String, var content: String,
                           var webUrl: String) : Serializable

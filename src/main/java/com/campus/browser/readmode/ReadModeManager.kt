/*
 * Keeps an in-memory map from page number to ReadModeItem behind a lazily created shared instance;
 * addChapter creates pages on demand and refuses duplicate chapters.
 */
package com.campus.browser.readmode

import com.campus.browser.bean.ReadChapterItem
import com.campus.browser.bean.ReadModeItem
import java.util.HashMap
import kotlin.LazyThreadSafetyMode

class ReadModeManager {
    private val items: HashMap<Int, ReadModeItem> = HashMap()

    /**
     * Returns true only when the page existed and was removed; an unknown page gives false.
     */
    fun removePage(pageNum: Int): Boolean {
        return if (items.containsKey(pageNum)) {
            items.remove(pageNum) != null
        } else false
    }

    fun getPage(pageNum: Int): ReadModeItem? = items[pageNum]

    /**
     * The first chapter makes the page. A chapter with the same webUrl and title is refused, and
     * the method returns false.
     */
    fun addChapter(pageNum: Int, item: ReadChapterItem?): Boolean {
        // The page is created even when item is null, so a null call still leaves an empty page
        // behind.
        val readModeItem = items.getOrPut(pageNum) { ReadModeItem(pageNum, ArrayList()) }
        return if (item != null) {
            for (chapter in readModeItem.readChapterItems) {
                if (chapter.webUrl == item.webUrl && chapter.title == item.title) {
                    return false
                }
            }
            readModeItem.readChapterItems.add(item)
        } else false
    }

    companion object {
        /**
         * Built on first access, under a lock, by ReadModeManagerFactory, so all callers of
         * instance share one manager.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ReadModeManagerFactory)
    }
}

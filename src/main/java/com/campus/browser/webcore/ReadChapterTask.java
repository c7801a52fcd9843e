/*
 * Runnable that adds one chapter, built from the stored title and content plus the owner's current
 * page URL, to ReadModeManager at index 0, then posts event 1400 through EventBusHelper.
 */
package com.campus.browser.webcore;

import com.campus.browser.bean.ReadChapterItem;
import com.campus.browser.readmode.ReadModeManager;
import com.campus.util.EventBusHelper;

class ReadChapterTask implements Runnable {
    final WebJsBridge owner;

    final String chapterTitle;

    final String chapterContent;

    ReadChapterTask(WebJsBridge owner, String chapterTitle, String chapterContent) {
        this.owner = owner;
        this.chapterTitle = chapterTitle;
        this.chapterContent = chapterContent;
    }

    @Override
    public void run() {
        // The URL is read when the task runs, not when it is created.
        ReadModeManager.Companion.getInstance().addChapter(0, new ReadChapterItem(chapterTitle,chapterContent,
                owner.webView.getUrl()));
        EventBusHelper.postEvent(1400);
    }
}

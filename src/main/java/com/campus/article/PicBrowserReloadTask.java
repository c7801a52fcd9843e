/*
 * Runnable that asks the picture fragment to load a page for its current channel id.
 */
package com.campus.article;

class PicBrowserReloadTask implements Runnable
{
    final PicBrowserFragment fragment;

    PicBrowserReloadTask(PicBrowserFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.loadPage(fragment.channelId);
    }
}

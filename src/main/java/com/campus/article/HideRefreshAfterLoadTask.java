/*
 * Runnable posted by PicArticleCallback after a handled reply to stop the picture fragment's
 * refresh spinner.
 */
package com.campus.article;

class HideRefreshAfterLoadTask implements Runnable
{
    final PicArticleCallback callback;

    HideRefreshAfterLoadTask(PicArticleCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.fragment.refreshLayout.setRefreshing(false);
    }
}

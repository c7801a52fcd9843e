/*
 * Runnable posted by PicArticleCallback after a failed request to stop the picture fragment's
 * refresh spinner.
 */
package com.campus.article;

class HideRefreshAfterErrorTask implements Runnable
{
    final PicArticleCallback callback;

    HideRefreshAfterErrorTask(PicArticleCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.fragment.refreshLayout.setRefreshing(false);
    }
}

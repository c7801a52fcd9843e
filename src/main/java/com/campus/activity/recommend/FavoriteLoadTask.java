/*
 * Runs on the global executor started by FavoriteRecommendFragment and reads the root bookmark
 * items. It posts the list back through the app's handler, so all view updates happen in the
 * posted task.
 */
package com.campus.activity.recommend;

import com.campus.base.BrowserApp;

import app.database.BookmarkDao;

import java.util.List;

class FavoriteLoadTask implements Runnable {
  final FavoriteRecommendFragment fragment;

  FavoriteLoadTask(FavoriteRecommendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    List bookmarkList = BookmarkDao.getInstance().listRootItems();
    BrowserApp.getHandler().post(new FavoriteListUpdateTask(this, bookmarkList));
  }
}

package com.campus.activity.recommend;

import android.view.View;

import java.util.List;

class FavoriteListUpdateTask implements Runnable {
  final FavoriteLoadTask loader;
  final List list;
  FavoriteListUpdateTask(FavoriteLoadTask loader, List list) {
    this.loader = loader;
    this.list = list;
  }
  @Override
  public void run() {
    // A null or empty result shows the empty layout and clears the adapter. Otherwise
    // the empty layout hides and the adapter gets the list.
    if (loader.fragment.layout_empty == null) {
      return;
    }
    if (list == null || list.size() == 0) {
      loader.fragment.layout_empty.setVisibility(View.VISIBLE);
      loader.fragment.adapter.updateBookmarks(list);
    } else {
      loader.fragment.layout_empty.setVisibility(View.GONE);
      loader.fragment.adapter.updateBookmarks(list);
    }
  }
}

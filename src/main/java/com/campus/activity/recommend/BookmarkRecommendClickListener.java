/*
 * Adds one bookmark to the recommend list when its add button is tapped. It copies the bookmark's
 * URL and title into a new recommend item and reports the DAO's result code with a toast.
 */
package com.campus.activity.recommend;

import android.view.View;

import app.database.RecommendDao;

import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.RecommendItem;
import com.campus.widget.ToastUtil;

class BookmarkRecommendClickListener implements View.OnClickListener{

  final FavoriteRecommendAdapter adapter;

  final BookmarkItem bookmark;

  final FavoriteRecommendAdapter.AddRecommendViewHolder holder;

  BookmarkRecommendClickListener(FavoriteRecommendAdapter adapter,
      BookmarkItem bookmark, FavoriteRecommendAdapter.AddRecommendViewHolder holder) {
    this.adapter = adapter;
    this.bookmark = bookmark;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    RecommendItem recommend = new RecommendItem();
    recommend.u = bookmark.getUrl();
    recommend.t = bookmark.getTitle();
    // Result codes handled: 1 shows the success message and switches the row to its added state, 0
    // the already-exists message, -1 the full message; any other value shows nothing.
    int res = RecommendDao.getInstance().addRecommend(recommend);
    if (res == 1) {
      ToastUtil.showToast(R.string.msg_add_recommend_success);
      // This is the same added state onBindViewHolder shows for a URL that is already recommended,
      // so the row matches a later rebind.
      holder.tv_add_recommend_status.setVisibility(View.VISIBLE);
      holder.tv_add_recommend.setVisibility(View.GONE);
      return;
    }
    if (res == 0) {
      ToastUtil.showToast(R.string.msg_add_recommend_exist);
      return;
    }
    if (res == -1) {
      ToastUtil.showToast(R.string.msg_add_recommend_full);
    }
  }
}

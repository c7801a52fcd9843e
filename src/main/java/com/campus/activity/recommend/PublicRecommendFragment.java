/*
 * First page of the add-recommend screen. It shows the public recommend items in a vertical list
 * and hands the load to RecommendListLoader on the global executor each time the page becomes
 * visible.
 */
package com.campus.activity.recommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.campus.base.BaseFragment;
import com.campus.base.BrowserApp;
import com.campus.base.R;

public class PublicRecommendFragment extends BaseFragment {
  @BindView(R.id.layout_empty) LinearLayout mLayoutEmpty;
  @BindView(R.id.recycleView) RecyclerView recycleView;
  PublicRecommendAdapter adapter;

  public static PublicRecommendFragment newInstance() {
    return new PublicRecommendFragment();
  }

  @Override public void onFragmentUserVisibleHint(boolean isVisibleToUser) {
    super.onFragmentUserVisibleHint(isVisibleToUser);
    // Reloads on each visible hint, so the added state of rows is refreshed whenever the page is
    // shown.
    if (isVisibleToUser) {
      loadRecommends();
    }
  }

  private void loadRecommends() {
    BrowserApp.executeOnGlobalExecutor(new RecommendListLoader(this));
  }

  @Override protected void initView(View contentView) {
    // Unlike the favorites page, the list comes from the bound recycleView field, so binding must
    // have run before initView.
    recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new PublicRecommendAdapter(getContext());
    recycleView.setAdapter(adapter);
  }

  @Override protected void onViewReady() {

  }

  @Override public int getLayoutId() {
    return R.layout.fragment_add_recommend;
  }
}

/*
 * Second page of the add-recommend screen. initView sets up a vertical list of bookmarks, and the
 * list is reloaded each time the page becomes visible by handing the load to FavoriteLoadTask on
 * the global executor. The posted result writes into adapter and layout_empty, so both must exist
 * before a visible hint arrives.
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

public class FavoriteRecommendFragment extends BaseFragment {
  @BindView(R.id.layout_empty) LinearLayout layout_empty;

  FavoriteRecommendAdapter adapter;

  public static FavoriteRecommendFragment newInstance() {
    return new FavoriteRecommendFragment();
  }

  @Override protected void initView(View contentView) {
    // The list is looked up here rather than bound as a field.
    RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
    adapter = new FavoriteRecommendAdapter(getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
  }

  @Override protected void onViewReady() {
  }

  @Override public void onFragmentUserVisibleHint(boolean isVisibleToUser) {
    super.onFragmentUserVisibleHint(isVisibleToUser);
    // Reloading on each visible hint means bookmarks changed elsewhere show up when the page is
    // shown again.
    if(isVisibleToUser){
      loadFavorites();
    }
  }

  private void loadFavorites(){
    BrowserApp.executeOnGlobalExecutor(new FavoriteLoadTask(this));
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_add_recommend;
  }
}

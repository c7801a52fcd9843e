/*
 * Fragment that shows recent search inputs in a RecyclerView, with an optional hot-word view
 * inserted at the top. initView installs an empty adapter, passes it the caller's click listener
 * and a long-press menu listener, then starts loading recent searches on the global executor. The
 * click listener must be set before initView runs, because only there is it handed to the adapter.
 * The fragment also keeps a copy of the latest touch event and builds a clear-history row on
 * request.
 */
package com.campus.activity.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;

import com.campus.base.BaseFragment;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.service.AssistService;
import com.campus.widget.InputRecentLayout;
import com.campus.widget.search.SearchHotWordView;

import java.util.ArrayList;

public class InputRecentFragment extends BaseFragment {

    @BindView(R.id.layout_input_recent)
    InputRecentLayout layout_input_recent;
    @BindView(R.id.rv_input_recent)
    RecyclerView rv_input_recent;
    @BindView(R.id.layout_recent_title)
    View layout_recent_title;
    InputRecentAdapter adapter;
    private InputRecentAdapter.ItemClickListener itemClickListener;

    /**
     * Private copy of the latest touch event, replaced on each new event; the previous copy is
     * recycled first.
     */
    MotionEvent lastTouchEvent;

    View emptyView = null;


    final void loadRecentSearches() {
        BrowserApp.executeOnGlobalExecutor(new LoadRecentRunnable(this));
    }

    public void setOnItemClickListener(InputRecentAdapter.ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // The framework reuses the incoming event after dispatch, so a copy is obtained. The old
        // copy is recycled to return it to the pool.
        if (lastTouchEvent != null) {
            lastTouchEvent.recycle();
        }
        lastTouchEvent = MotionEvent.obtain(event);
        return super.handleTouchEvent(event);
    }

    @Override
    public void applyNightMode() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_recent;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView(View view) {
        rv_input_recent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the RecyclerView has an adapter before the recent searches
        // arrive.
        adapter = new InputRecentAdapter(getContext(), new ArrayList<>());
        rv_input_recent.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(new RecentItemMenuListener(this));
        loadRecentSearches();

        // The hot-word view goes at index 0 only when the setting is on and at least one hot word
        // exists.
        if (AppSettings.isShowHotWords() && AssistService.getHotWords().size() > 0) {
            SearchHotWordView search_hot_word = new SearchHotWordView(getContext());
            layout_input_recent.addView(search_hot_word, 0);
        }
    }

    /**
     * Builds a full-width row 56dp high with centered clear text. Tapping anywhere in the row runs
     * ClearHistoryClickListener. The caller must add the returned view to a layout itself.
     */
    public View createClearButton() {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setGravity(Gravity.CENTER);

        TextView clearBtn = new TextView(getContext());
        clearBtn.setText(R.string.search_history_clear);
        clearBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.text_size14));
        clearBtn.setGravity(Gravity.CENTER);
        clearBtn.setTextColor(ResourceUtils.getColor(R.color.search_btn_clear_color));

        parent.addView(clearBtn);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(56.0F)));
        parent.setOnClickListener(new ClearHistoryClickListener(this));
        return parent;
    }
}

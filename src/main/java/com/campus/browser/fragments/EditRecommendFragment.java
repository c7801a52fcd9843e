/*
 * Editor for the recommended tiles: it loads the top items from RecommendDao into a five-column
 * grid, where tiles can be dragged to reorder or tapped on their badge to delete. The Done button
 * hands SaveOrderTask to the global executor, which writes each item's new position and then hides
 * this fragment on the main thread. Being hidden posts event 1300 through EventBusHelper.
 */
package com.campus.browser.fragments;

import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.database.RecommendDao;

import com.campus.base.BaseFragment;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.util.EventBusHelper;

import java.util.List;

public class EditRecommendFragment extends BaseFragment
        implements View.OnClickListener, View.OnTouchListener {

    private Button doneButton;

    private ItemTouchHelper touchHelper;
    EditRecommentItemAdapter adapter;


    public static EditRecommendFragment newInstance() {
        return new EditRecommendFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_recommend;
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // the home below comes back into view when the editor hides, and reloads its tiles
        if (!isVisibleToUser) {
            EventBusHelper.postEvent(1300);
        }
    }

    @Override
    public boolean consumeNeedLoad() {
        // Hides itself through the activity's fragment manager and always reports the event as
        // consumed. New positions are written only by the Done path, not here.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(this);
        ft.commit();
        return true;
    }

    @Override
    protected void initView(View fragmentRootView) {
        if (fragmentRootView != null) {
            fragmentRootView.setOnTouchListener(this);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(fragmentRootView, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(200).start();
        }
        doneButton = fragmentRootView.findViewById(R.id.btn_done);
        RecyclerView recyclerView = fragmentRootView.findViewById(R.id.rv_edit_recommend);
        // Five tiles per row; a GridLayoutManager also makes the drag callback allow dragging in
        // all four directions.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new EditRecommentItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // ItemDragCallback forwards each move to this fragment's adapter field, which is assigned
        // just above.
        touchHelper = new ItemTouchHelper(new ItemDragCallback(this));

        List<RecommendItem> recommendItems = RecommendDao.getInstance().getTop();
        adapter.setItems(recommendItems);

        touchHelper.attachToRecyclerView(recyclerView);
    }


    @Override
    protected void onViewReady() {
        doneButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == doneButton) {
            // Saving runs off the main thread; the task later posts the hide back to the main
            // handler.
            BrowserApp.executeOnGlobalExecutor(new SaveOrderTask(this));
        }
    }

    // Consumes all touches so they do not reach views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

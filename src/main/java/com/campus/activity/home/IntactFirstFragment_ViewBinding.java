/*
 * Binds IntactFirstFragment's layout views into its fields by id and clears them again in unbind.
 * feedView is left alone because the fragment creates it in code.
 */
package com.campus.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.campus.base.R;
import com.campus.website.nav.RecommendViewPager;
import com.campus.widget.home.FeedOverScrollView;

public class IntactFirstFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind.
     */
    private IntactFirstFragment target;

    /**
     * Each lookup throws an exception naming the field if the id is missing or has another view
     * type, so a layout mismatch shows up at bind time.
     */
    @UiThread
    public IntactFirstFragment_ViewBinding(IntactFirstFragment fragment, View view) {
        this.target = fragment;
        fragment.mScrollView = Utils.findRequiredViewAsType(view, R.id.feed_scroll_view, "field 'mScrollView'", FeedOverScrollView.class);
        fragment.fl_feed_container = Utils.findRequiredViewAsType(view, R.id.fl_feed_container, "field 'fl_feed_container'", FrameLayout.class);
        fragment.recommend_viewpager = Utils.findRequiredViewAsType(view, R.id.recommend_viewpager, "field 'recommend_viewpager'", RecommendViewPager.class);
        fragment.ll_home_top_content = Utils.findRequiredViewAsType(view, R.id.ll_home_top_content, "field 'll_home_top_content'", LinearLayout.class);
        fragment.iv_feed_bottom_refresh = Utils.findRequiredViewAsType(view, R.id.iv_feed_bottom_refresh, "field 'iv_feed_bottom_refresh'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntactFirstFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
            fragment.mScrollView = null;
            fragment.fl_feed_container = null;
            fragment.recommend_viewpager = null;
            fragment.ll_home_top_content = null;
            fragment.iv_feed_bottom_refresh = null;
        }
    }
}

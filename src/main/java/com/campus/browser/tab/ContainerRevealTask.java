/*
 * Reveals the tab list. It makes the container visible, then slides it up while the background
 * view fades in, with both animations running 250 ms side by side.
 */
package com.campus.browser.tab;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

class ContainerRevealTask implements Runnable {

    final TabListFragment tabListFragment;

    ContainerRevealTask(TabListFragment fragmentOwner) {
        this.tabListFragment = fragmentOwner;
    }

    @Override
    public void run() {
        // Skips the reveal once the activity is gone or finishing, so no animation starts on views
        // being torn down.
        if (this.tabListFragment.getActivity() == null || this.tabListFragment.getActivity().isFinishing()) {
            return;
        }
        tabListFragment.ll_tab_container.setVisibility(View.VISIBLE);
        LinearLayout container = tabListFragment.ll_tab_container;
        // Starts one container height below rest; for example, a 600 px container moves from
        // translationY 600 to 0.
        ObjectAnimator.ofFloat(container, "translationY", container.getHeight(), 0).setDuration(250).start();
        ObjectAnimator.ofFloat(tabListFragment.view_tab_list_bg, "alpha", 0, 1).setDuration(250).start();
    }
}

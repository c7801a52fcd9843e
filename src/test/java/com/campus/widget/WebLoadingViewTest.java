/*
 * Checks that the loading overlay starts in its network-error state, with the loading indicator
 * hidden, when it is created while the shadowed connectivity manager reports no active network. It
 * also checks that the reload button calls the registered reload listener once.
 */
package com.campus.widget;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.campus.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The loading overlay of the article screens: offline it offers a reload that retries. */
@RunWith(RobolectricTestRunner.class)
public class WebLoadingViewTest {

    @Test
    public void offlineShowsNetErrorAndReloadRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared before the view is built, because the assertions right
        // after construction expect the offline state.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        WebLoadingView loading = new WebLoadingView(activity);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.layout_net_error).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.avloadingindicatorview).getVisibility());

        final int[] reloads = {0};
        loading.setOnReLoadListener(new WebLoadingView.OnReLoadListener() {
            @Override
            public void onReLoad() {
                reloads[0]++;
            }
        });
        // The listener is set after construction, so only this tap can account for the single call
        // counted below.
        loading.findViewById(R.id.btn_net_error).performClick();
        assertEquals(1, reloads[0]);
    }
}

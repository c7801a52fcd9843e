/*
 * Checks that the public list on the add-recommend screen adds rows to the home tiles. One feed
 * entry is added to the RecommendDao first, so its row opens already marked as added. Tapping
 * another row's add button stores it and swaps the button for the added status. Once the store
 * holds 30 entries, a further add is refused with a "full" toast. Rows are loaded off the main
 * thread, so row() polls for a bound view holder before each check.
 */
package com.campus.activity.recommend;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.browser.bean.RecommendItem;
import com.campus.website.nav.NavConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.database.RecommendDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-recommend screen: the public list's rows add themselves to the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class AddRecommendTest {

    /**
     * Assumes a toast has been shown; with none, the call throws.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms of real time and then idling the main looper by
        // 100 ms, because rows are filled in the background. If the holder never appears, the
        // return line throws.
        for (int i = 0; i < 200 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void publicRowsAddToTheHomeTilesUntilTheyAreFull() throws Exception {
        List<RecommendItem> feeds = NavConfig.loadHomeFeeds();
        // Pre-adding the second feed entry makes its row start with the added status.
        RecommendDao.getInstance().addRecommend(feeds.get(1));
        AddRecommendActivity activity = Robolectric.buildActivity(AddRecommendActivity.class).setup().get();
        PublicRecommendFragment page = null;
        // Finds the public list page among the activity's fragments; if none matches, page stays
        // null and the next line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PublicRecommendFragment) {
                page = (PublicRecommendFragment) fragment;
            }
        }
        RecyclerView list = page.recycleView;
        View first = row(list, 0);
        assertEquals(feeds.size(), list.getAdapter().getItemCount());
        assertEquals(feeds.get(0).t, ((TextView) first.findViewById(R.id.urlname)).getText().toString());
        // Row 1, the pre-added entry, shows its added status.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_add_recommend_status).getVisibility());

        // A successful add toasts, hides the add button, shows the status and stores the entry's
        // URL.
        first.findViewById(R.id.tv_add_recommend).performClick();
        assertEquals(activity.getString(R.string.msg_add_recommend_success), toastText());
        assertEquals(View.GONE, first.findViewById(R.id.tv_add_recommend).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_add_recommend_status).getVisibility());
        assertTrue(RecommendDao.getInstance().hasRecommend(feeds.get(0).u));

        // Fills the store up to 30 entries from its current count. For example, a count of 2 adds
        // site2 to site29, 28 items in all.
        for (int i = RecommendDao.getInstance().getTop().size(); i < 30; i++) {
            RecommendItem item = new RecommendItem();
            item.t = "site" + i;
            item.u = "http://site" + i + ".example/";
            RecommendDao.getInstance().addRecommend(item);
        }
        View third = row(list, 2);
        // Row 2 was never added, so its tap is refused with the full toast and its add button
        // stays visible.
        third.findViewById(R.id.tv_add_recommend).performClick();
        assertEquals(activity.getString(R.string.msg_add_recommend_full), toastText());
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_add_recommend).getVisibility());
    }
}

/*
 * Checks the foreground notification of QuickSearchService. The test seeds the local cache with
 * twenty hot words and a weather entry, creates the service, and inflates the notification's
 * RemoteViews to read its texts. Running HotWordTimerTask by hand advances the shown hot word one
 * step per run, so the order and the wrap-around are checked without waiting on a timer.
 */
package com.campus.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.util.LocalCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The quick-search notice shows the cached weather and rotates through the cached hot words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuickSearchServiceTest {

    @Test
    public void noticeShowsWeatherAndRotatesHotWords() {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder words = new StringBuilder();
        StringBuilder descs = new StringBuilder();
        // Twenty words, 热词0 to 热词19, each paired with an empty desc array at the same index.
        for (int i = 0; i < 20; i++) {
            words.append(i == 0 ? "" : ",").append("{\"keyword\":\"热词").append(i).append("\"}");
            descs.append(i == 0 ? "" : ",").append("[]");
        }
        // The cache is filled before create(), and the first notification already shows its
        // values.
        LocalCacheManager.INSTANCE.put("key_search_hot_word_cache",
                "{\"result\":{\"topwords\":[" + words + "],\"descs\":[" + descs + "]}}");
        LocalCacheManager.INSTANCE.put("weather_cache",
                "{\"temp\":\"25\",\"area\":\"北京\",\"areaId\":\"101010100\",\"day1\":{\"weather\":\"晴\"}}");

        ServiceController<QuickSearchService> controller = Robolectric.buildService(QuickSearchService.class).create();
        QuickSearchService service = controller.get();
        View notice = shown(service, app);
        assertEquals("热词0", text(notice, R.id.tv_quick_search));
        assertEquals("25", text(notice, R.id.tv_tmp));
        assertEquals("北京", text(notice, R.id.tv_area));
        assertEquals("晴", text(notice, R.id.tv_air));

        // One run moves the shown word from index 0 to index 1.
        new HotWordTimerTask(service).run();
        assertEquals("热词1", text(shown(service, app), R.id.tv_quick_search));
        // With the run above, that makes 1 + 19 = 20 runs, which wraps back to index 0.
        for (int i = 0; i < 19; i++) {
            new HotWordTimerTask(service).run();
        }
        assertEquals("热词0", text(shown(service, app), R.id.tv_quick_search));
        controller.destroy();
    }

    private static View shown(QuickSearchService service, Application app) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // apply() inflates the remote layout into real views; the FrameLayout only serves as their
        // parent.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View notice, int id) {
        return ((TextView) notice.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the home feed of the real app started by AppHost, with the HTTP layer's static dispatcher
 * swapped for Wire so that each request the feed makes is kept instead of sent. Each test finds a
 * channel's requests by URL and checks their mode. It then plays the server by calling the
 * request's callback with a JSON body or a failure, and idles the main looper so lists, refresh
 * spinners and error layouts settle before they are read. Rows are read only through laid-out view
 * holders, so a test scrolls and idles before it reads a row further down.
 */
package com.campus.feed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.campus.activity.BrowserActivity;
import com.campus.base.R;
import com.campus.host.AppHost;
import com.campus.website.nav.NavConfig;
import com.dueeeke.videocontroller.StandardVideoController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed of home style 0: the news and video channels ask their API when shown, list
 * what comes back, page on with the load-more row and refresh. The APIs are fixed outside hosts,
 * so the test takes the requests off the HTTP layer and answers them the way it would.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /** The HTTP layer's dispatcher, keeping what is sent instead of sending it. */
    static class Wire extends HttpDispatcher {
        /**
         * Requests in the order the app made them; index 0 is the first page a channel asks for
         * when it is shown.
         */
        final List<HttpRequest> sent = new ArrayList<>();

        @Override
        public void send(HttpRequest request) {
            // Nothing reaches the network: a request stays here until a test answers it through
            // its callback.
            sent.add(request);
        }

        /**
         * Matches "channel=" plus the name plus "&", so the name must be followed by another
         * parameter, and a channel whose name begins another channel's name does not pick up that
         * channel's requests. Each call builds a new list, so a list a test holds does not grow
         * with later requests.
         */
        List<HttpRequest> to(String channel) {
            List<HttpRequest> found = new ArrayList<>();
            for (HttpRequest request : sent) {
                if (request.getUrl().contains("channel=" + channel + "&")) {
                    found.add(request);
                }
            }
            return found;
        }
    }

    /**
     * A new Wire is made for each test, so requests from an earlier test are never counted.
     */
    private Wire wire;
    private BrowserActivity browser;

    @Before
    public void startTheApp() throws Exception {
        set(NavConfig.class, "prefs", null);
        // The dispatcher is put in place before AppHost.start(), because the news channel's first
        // request is already made during startup, and the first test expects to find exactly one.
        wire = new Wire();
        set(HttpDispatcher.class, "instance", wire);
        // start() follows each activity the launcher starts and returns the last one, which these
        // tests take to be the browser screen.
        browser = (BrowserActivity) AppHost.start();
    }

    @After
    public void stopTheWire() {
        wire.release();
    }

    @Test
    public void newsChannelListsItsPageAndLoadsMoreAtTheEnd() {
        // The first page was asked for while the app started, with mode=up; later pages use
        // mode=down.
        List<HttpRequest> asked = wire.to("推荐");
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).getUrl(), asked.get(0).getUrl().startsWith("https://bazinga.mse.sogou.com/channel?"));
        assertTrue(asked.get(0).getUrl().contains("&mode=up&"));

        // an ad and twelve news: the ad is dropped, and a load-more row follows the twelve
        answer(asked.get(0), "{\"list\":[{\"sogouid\":\"ad\",\"title\":\"广告\",\"picurls\":[]}," + news(1, 12) + "]}");
        RecyclerView list = list(0);
        // Thirteen rows: the entry marked as an ad is left out, the twelve news remain, and one
        // load-more row follows them.
        assertEquals(13, list.getAdapter().getItemCount());
        List<String> first = AppHost.texts(row(list, 0));
        assertTrue(first.toString(), first.contains("新闻1") && first.contains("来源1") && first.contains("2分钟前"));
        // news() gives three pictures to items 3, 6, 9 and 12; position 2 holds news 3, so it must
        // use the layout that has a third image view.
        assertNotNull(row(list, 2).findViewById(R.id.iv_article_item_3)); // three pictures: the three-picture row
        // The shown page is also kept as the channel's hot articles, again without the ad.
        assertTrue(NavConfig.getHotArticle(browser, "推荐").contains("新闻12"));
        assertFalse(NavConfig.getHotArticle(browser, "推荐").contains("广告"));
        // a tap opens the item's page in the browser
        row(list, 0).performClick();
        // The row's click starts an activity, which Robolectric queues on the activity's shadow
        // instead of launching.
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://www.example.com/1", open.getStringExtra("url"));


        // Position 12 is the load-more row after the twelve news; laying it out sends the second
        // request, with mode=down.
        list.scrollToPosition(12);
        idle();
        asked = wire.to("推荐");
        assertEquals(2, asked.size());
        assertTrue(asked.get(1).getUrl().contains("&mode=down&"));
        // Two more news make 15 rows: 12 + 2 news and the load-more row, which stays last.
        answer(asked.get(1), "{\"list\":[" + news(13, 14) + "]}");
        assertEquals(15, list.getAdapter().getItemCount());
        // Row 13 must be laid out before row() can read it, hence the scroll and idle.
        list.scrollToPosition(13);
        idle();
        assertTrue(AppHost.texts(row(list, 13)).contains("新闻14"));

    }

    @Test
    public void tenNewsOrFewerHaveNoLoadMoreRow() {
        // With exactly ten news there is no load-more row, so the count is 10, and showing the
        // last row asks for nothing more: the channel still has one request.
        answer(wire.to("推荐").get(0), "{\"list\":[" + news(1, 10) + "]}");
        RecyclerView list = list(0);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        idle();
        assertTrue(AppHost.texts(row(list, 9)).contains("新闻10"));
        assertEquals(1, wire.to("推荐").size());
    }

    @Test
    public void aPageWithoutListOrAFailureLeavesRefreshWorking() {
        // A body without a list ends the first load; the tests below check that refreshing still
        // works after it.
        answer(wire.to("推荐").get(0), "{}");
        FeedNewsFragment news = (FeedNewsFragment) adapter().getItem(0);
        SwipeRefreshLayout swipe = news.getView().findViewById(R.id.swipe_layout);

        // Each pull sends one more request for the channel: the count goes 2, then 3, then 4.
        pull(swipe);
        assertEquals(2, wire.to("推荐").size());
        answer(wire.to("推荐").get(1), "{}");
        assertFalse(swipe.isRefreshing());

        pull(swipe);
        assertEquals(3, wire.to("推荐").size());
        // A failed request stops the spinner and shows the network-error layout, and the next pull
        // still sends a request.
        answer(wire.to("推荐").get(2), null);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, news.getView().findViewById(R.id.layout_net_error).getVisibility());

        pull(swipe);
        assertEquals(4, wire.to("推荐").size());
    }

    @Test
    public void videoChannelAsksWhenShownAndListsItsVideos() {
        // Page 1 of the pager is the video channel; its first request goes out only once that page
        // is shown.
        pager().setCurrentItem(1);
        idle();
        List<HttpRequest> asked = wire.to("大图视频");
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).getUrl(), asked.get(0).getUrl().startsWith("http://bazinga.mse.sogou.com/channel?"));
        // The video URL ends with its mode, unlike the news URL, where another parameter follows
        // the mode.
        assertTrue(asked.get(0).getUrl().endsWith("&mode=up"));

        answer(asked.get(0), "{\"list\":[{\"key\":\"file:///v1.mp4\",\"title\":\"视频一\",\"from\":\"频道甲\",\"visit\":12000,"
                + "\"picurls\":[\"file:///t1.jpg\"]},{\"key\":\"file:///v2.mp4\",\"title\":\"视频二\",\"from\":\"频道乙\",\"visit\":35}]}");
        // Two videos plus a footer make 3 rows. A visit count of 12000 is shown as 1.20 in
        // ten-thousand units, while 35 is shown as it is.
        RecyclerView list = list(1);
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> first = AppHost.texts(row(list, 0));
        assertTrue(first.toString(), first.contains("视频一") && first.contains("频道甲") && first.contains("1.20万次播放"));
        assertTrue(AppHost.texts(row(list, 1)).contains("35次播放"));

        // a tap on the cover plays the video; leaving the channel stops it, and the cover shows again
        ViewGroup player = row(list, 0).findViewById(R.id.video_player);
        // Clicks each StandardVideoController child of the player; while the video plays, the
        // cover's title is no longer among the row's visible texts.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof StandardVideoController) {
                player.getChildAt(i).performClick();
            }
        }
        assertFalse(AppHost.texts(row(list, 0)).contains("视频一"));
        // Going back to page 0 stops playback, and the title on the cover shows again.
        pager().setCurrentItem(0);
        idle();
        assertTrue(AppHost.texts(row(list, 0)).contains("视频一"));

        // the footer row asks for the next page
        list.scrollToPosition(2);
        // Position 2 is the footer after the two videos; laying it out asks for the next page with
        // mode=down.
        idle();
        asked = wire.to("大图视频");
        assertEquals(2, asked.size());
        assertTrue(asked.get(1).getUrl().endsWith("&mode=down"));
    }

    @Test
    public void videoRefreshStopsOnFailureAndAnEmptyPageShowsTheEmptyState() {
        pager().setCurrentItem(1);
        idle();
        FeedVideoFragment videos = (FeedVideoFragment) adapter().getItem(1);
        SwipeRefreshLayout swipe = videos.getView().findViewById(R.id.swipe_layout);
        // An empty list shows the service-error layout; the network-error layout is reserved for a
        // failed request, checked below.
        answer(wire.to("大图视频").get(0), "{\"list\":[]}");
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.layout_service_error).getVisibility());

        pull(swipe);
        assertEquals(2, wire.to("大图视频").size());
        // A failed refresh stops the spinner and shows the network-error layout.
        answer(wire.to("大图视频").get(1), null);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, videos.getView().findViewById(R.id.layout_net_error).getVisibility());
    }

    private static String news(int from, int to) {
        // The timestamp is in seconds, 150 s before now, which the first test expects the row to
        // show as two minutes ago.
        long at = System.currentTimeMillis() / 1000 - 150;
        StringBuilder json = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Items whose index is divisible by 3 get three pictures; all the others get an empty
            // list.
            String pictures = i % 3 == 0 ? "[\"file:///a.jpg\",\"file:///b.jpg\",\"file:///c.jpg\"]" : "[]";
            // A comma goes before every item but the first, so the result fits inside a JSON
            // array.
            json.append(i == from ? "" : ",").append("{\"title\":\"新闻").append(i).append("\",\"from\":\"来源").append(i)
                    .append("\",\"timestamp\":\"").append(at).append("\",\"picurls\":").append(pictures)
                    .append(",\"url\":\"http://www.example.com/").append(i).append("\"}");
        }
        return json.toString();
    }

    /** The answer as the dispatcher hands it over on the main thread; null for a failed request. */
    private static void answer(HttpRequest request, String body) {
        // The success flag is body != null, and a failure passes an empty string instead of null;
        // the idle afterwards lets the callback's UI work run.
        request.getCallback().onResult(body != null, body == null ? "" : body);
        idle();
    }

    /** A pull on the list: the refresh layout shows its spinner and calls its listener. */
    private static void pull(SwipeRefreshLayout swipe) {
        try {
            // setRefreshing(true) only shows the spinner and never calls the listener, so the
            // private mListener field is read and called directly, as a real pull would do. A
            // missing field fails the test as an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private ViewPager pager() {
        return (ViewPager) browser.findViewById(R.id.vp_feed);
    }

    private FeedAdapter adapter() {
        return (FeedAdapter) pager().getAdapter();
    }

    private RecyclerView list(int page) {
        // Both channel pages keep their list under the same id, so the page index alone picks the
        // fragment and its list.
        return (RecyclerView) adapter().getItem(page).getView().findViewById(R.id.lv_recommend);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position is not laid out; callers scroll and idle before reading
        // it.
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        // The receiver is null, so this works only for static fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of simulated time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

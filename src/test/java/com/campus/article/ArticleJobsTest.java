/*
 * Drives the article page and an article's detail page under Robolectric, with a recording
 * dispatcher in place of the HTTP singleton, so the test chooses when and how each request is
 * answered. Each test opens a screen, picks the recorded requests by URL fragment with Wire.to,
 * and answers them through answer(), which calls the request's callback and then runs the main
 * looper so the screen applies the result. zaker() and articles() build the list JSON the pages
 * parse, and openDetail builds the detail screen from the same map a list tap passes. The comment
 * checks go through await(), which polls with real sleeps because those results arrive off the
 * main looper.
 */
package com.campus.article;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.campus.activity.BrowserActivity;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.R;
import com.campus.browser.fragments.ArticleFragment;
import com.campus.host.AppHost;
import com.campus.util.EventBusHelper;
import com.campus.website.nav.NavConfig;
import com.campus.widget.dialog.ReplyCommentDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page (page/article.html) and an article's page; the test answers the zaker requests. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Keeps each request instead of sending it; set() installs it as HttpDispatcher's static
     * instance before a screen starts.
     */
    static class Wire extends HttpDispatcher {
        /**
         * Requests in the order sent, so the second request to a URL is at index 1 of to()'s
         * result.
         */
        final List<HttpRequest> sent = new ArrayList<>();

        @Override
        public void send(HttpRequest request) {
            sent.add(request);
        }

        /**
         * Returns the recorded requests whose URL contains part, in sending order; the list is
         * empty when none match, which tests use to prove that no request went out.
         */
        List<HttpRequest> to(String part) {
            List<HttpRequest> found = new ArrayList<>();
            for (HttpRequest request : sent) {
                if (request.getUrl().contains(part)) {
                    found.add(request);
                }
            }
            return found;
        }
    }

    /**
     * Shared by openArticlePage and openDetail, which both install it before the screen is built.
     */
    private final Wire wire = new Wire();
    /**
     * Set by openArticlePage; the news tests read started activities from its shadow.
     */
    private BrowserActivity browser;

    /** Starts the app and opens the article page as the address bar does (event 1001). */
    private ArticleFragment openArticlePage() throws Exception {
        set(NavConfig.class, "prefs", null);
        set(HttpDispatcher.class, "instance", wire);
        // Both statics are set before the app starts, so the start sees the recording dispatcher
        // and no NavConfig prefs object left from an earlier test.
        browser = (BrowserActivity) AppHost.start();
        // Event 1001 with the article URL opens the page as the address bar does; idling lets the
        // fragment transaction run before the lookup.
        EventBusHelper.postEvent(1001, HomePageUtils.ARTICLE_URL);
        idle();
        Fragment page = browser.getSupportFragmentManager().findFragmentById(R.id.fragment_home_container);
        assertTrue(page instanceof ArticleFragment && page.isVisible());
        return (ArticleFragment) page;
    }

    @After
    public void tearDown() {
        wire.release();
        // Clears the stored user so the login from the comment test does not carry into the next
        // test.
        AppSettings.saveUserInfo("");
    }

    @Test
    public void newsChannelListsLoadsMoreRefreshesAndATapOpensTheArticle() throws Exception {
        ArticleFragment page = openArticlePage();
        assertTrue(AppHost.texts(page.getView().findViewById(R.id.sliding_tab)).containsAll(asList("娱乐", "视频", "文艺")));
        List<HttpRequest> asked = wire.to("zaker/news.php");
        // One list request goes out at start, for the first channel, and its app_id is 9.
        assertTrue(asked.size() == 1 && asked.get(0).getUrl().endsWith("&app_id=9"));

        // an ad and a web link are dropped; the twelve articles left get a load-more row
        answer(asked.get(0), zaker("{title:'广告',ga_info:{category:'AD'}},{title:'外链',type:'web2'}," + articles(1, 12), "http://next.local/page2"));
        // The answer holds 14 entries: the ad and the web link are dropped, leaving 12 articles
        // plus the load-more row, so 13 rows.
        ListView list = news(page);
        assertEquals(13, list.getAdapter().getCount());
        assertTrue(AppHost.texts(list).containsAll(asList("文章1", "作者1", "2018-06-01")));
        // Position 12 is the load-more row, so no activity starts.
        list.performItemClick(null, 12, 12); // the load-more row opens nothing
        assertNull(shadowOf(browser).getNextStartedActivity());
        // Row 0 starts the detail activity with the article's fields as a serializable HashMap
        // under the extra object.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(browser).getNextStartedActivity();
        assertEquals(HotArticleDetailsActivity.class.getName(), detail.getComponent().getClassName());
        HashMap<?, ?> object = (HashMap<?, ?>) detail.getSerializableExtra("object");
        assertEquals("文章1", object.get("title"));
        assertEquals("http://full.local/1", object.get("full_url"));

        // the load-more row, once shown, asks next_url; its articles go below
        list.setSelection(12);
        // Idling lets the selection show the last row, which sends the request to the next_url
        // from the first answer.
        idle();
        assertEquals(1, wire.to("next.local/page2").size());
        answer(wire.to("next.local/page2").get(0), zaker(articles(13, 14), ""));
        // The two new articles go after the first 12 and the load-more row stays last: 12 + 2 + 1
        // = 15, and item 13 is the second new article.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("文章14", ((JSONObject) list.getAdapter().getItem(13)).getString("title"));

        // a pull starts again at the first page and replaces the list; an album of ten pictures and
        // a feed row stay
        SwipeRefreshLayout swipe = page.getView().findViewById(R.id.swipe_layout);
        // pull fires the refresh listener, so the second news.php request is for the first page
        // again.
        pull(swipe);
        assertEquals(2, wire.to("zaker/news.php").size());
        answer(wire.to("zaker/news.php").get(1), zaker(articles(20, 21) + ",{title:'图集',media_count:'10'},{title:'订阅',feed:true}", ""));
        // Four rows: two articles, the album and the feed row, with no load-more row because four
        // is not more than ten.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(AppHost.texts(list).contains("订阅"));
        // The spinner stops once the refreshed answer is applied.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aFailedOrRefusedListReloadsAndTenArticlesHaveNoLoadMoreRow() throws Exception {
        ArticleFragment page = openArticlePage();
        View loading = page.getView().findViewById(R.id.layout_load_page);
        // A null body marks a failed request, which shows the network error layout.
        answer(wire.to("zaker/news.php").get(0), null);
        assertTrue(loading.findViewById(R.id.layout_net_error).isShown());
        loading.findViewById(R.id.btn_net_error).performClick();
        // A body with stat 0 shows the service error layout instead; the same retry button then
        // sends a third request.
        answer(wire.to("zaker/news.php").get(1), "{stat:'0'}");
        assertTrue(loading.findViewById(R.id.layout_service_error).isShown());
        loading.findViewById(R.id.btn_net_error).performClick();
        answer(wire.to("zaker/news.php").get(2), zaker(articles(1, 10), "http://next.local/page2"));
        // A good answer hides the whole loading layout.
        assertEquals(View.GONE, loading.getVisibility());

        // ten articles or fewer have no load-more row: the last is an article, and it opens
        ListView list = news(page);
        assertEquals(10, list.getAdapter().getCount());
        // Showing the last of ten rows sends no next_url request, since there is no load-more row
        // to trigger it.
        list.setSelection(9);
        idle();
        assertTrue(wire.to("next.local").isEmpty());
        // Position 9 is an article here, so the tap opens it.
        list.performItemClick(null, 9, 9);
        assertEquals("文章10", ((HashMap<?, ?>) shadowOf(browser).getNextStartedActivity().getSerializableExtra("object")).get("title"));
    }

    @Test
    public void channelEditorAddsAPictureChannelWhoseGridPagesAndOpensThePictures() throws Exception {
        ArticleFragment page = openArticlePage();
        // Opens the channel editor over the page.
        page.getView().findViewById(R.id.iv_add_channel).performClick();
        idle();
        RecyclerView editor = page.getView().findViewById(R.id.recycleView);
        row(editor, "花瓣").performClick(); // a picture channel among the others: added to mine
        idle();
        page.getView().findViewById(R.id.iv_close_channel).performClick();
        idle();
        assertFalse(editor.isShown());
        // Closing the editor saves the added channel into my categories.
        assertTrue(NavConfig.getMyCategory(browser).contains("花瓣"));
        ViewPager pager = page.getView().findViewById(R.id.viewpager);
        // The new channel's page sits at pager index 9.
        assertEquals("花瓣", pager.getAdapter().getPageTitle(9));

        // picking it in the editor shows its page, whose grid asks for its pictures
        page.getView().findViewById(R.id.iv_add_channel).performClick();
        idle();
        // Outside edit mode, a tap on one of my channels selects its page.
        row(editor, "花瓣").performClick();
        idle();
        assertEquals(9, pager.getCurrentItem());
        List<HttpRequest> asked = wire.to("zaker/blog2news.php");
        // The picture grid asks blog2news.php, with app_id 1156.
        assertTrue(asked.size() == 1 && asked.get(0).getUrl().endsWith("&app_id=1156"));
        answer(asked.get(0), zaker("{ga_info:{category:'AD'}},{thumbnail_mpic:'file:///t1.jpg',media:[{url:'file:///p1.jpg'},{url:'file:///p2.jpg'}]}",
                "http://next.local/pic2"));
        AdapterView<?> grid = pager.getChildAt(0).getRootView().findViewById(R.id.grid_view);
        // The ad entry is dropped, leaving one picture item.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(1, wire.to("next.local/pic2").size()); // its end is in view: next page
        // The tap opens the picture viewer at the item's first media URL, with all of that item's
        // media URLs.
        grid.performItemClick(null, 0, 0);
        Intent pictures = shadowOf(browser).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("file:///p1.jpg", pictures.getStringExtra("imageURL"));
        assertEquals(2, pictures.getStringArrayListExtra("imgArray").size());
    }

    @Test
    public void backLeavesEditModeFirstThenClosesTheEditorAndSavesTheOrder() throws Exception {
        ArticleFragment page = openArticlePage();
        page.getView().findViewById(R.id.iv_add_channel).performClick();
        idle();
        RecyclerView editor = page.getView().findViewById(R.id.recycleView);
        ((ViewGroup) row(editor, "编辑")).getChildAt(1).performClick();
        idle();
        // Edit mode is on here because the second child of the 编辑 row was tapped.
        row(editor, "体育").performClick(); // in edit mode a tap moves my channel out, not opens it
        idle();
        // The first back only leaves edit mode, so the editor stays shown; the second closes it
        // and saves the order, which moves 体育 to the other categories and off the tab strip.
        browser.onBackPressed();
        idle();
        assertTrue(editor.isShown());
        browser.onBackPressed();
        idle();
        assertFalse(editor.isShown());
        assertFalse(NavConfig.getMyCategory(browser).contains("体育"));
        assertTrue(NavConfig.getOtherCategory(browser).contains("体育"));
        assertFalse(AppHost.texts(page.getView().findViewById(R.id.sliding_tab)).contains("体育"));
    }

    @Test
    public void detailPageFetchesTheArticleRendersItsContentAndOpensItsPictures() throws Exception {
        HotArticleDetailsActivity detail = openDetail("");
        // The first fetch of full_url fails, and the retry sends a second request to the same URL.
        answer(wire.to("full.local/1").get(0), null);
        View loading = detail.findViewById(R.id.layout_load_page);
        assertTrue(loading.findViewById(R.id.layout_net_error).isShown());
        loading.findViewById(R.id.btn_net_error).performClick();
        assertEquals(2, wire.to("full.local/1").size());
        answer(wire.to("full.local/1").get(1), article());

        // Title, author and date show above the web view; the passed date 2018-6-1 09:30:00 shows
        // as 2018-06-01.
        List<String> head = AppHost.texts(detail.findViewById(R.id.layout_webview));
        assertTrue(head.toString(), head.containsAll(asList("文章1", "作者1", "2018-06-01")));
        // The loaded HTML keeps the content, holds both media URLs and no loading placeholder, and
        // embeds the whole article.css asset.
        String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(html, html.contains("<p>正文</p>") && html.contains("file:///p1.jpg") && html.contains("file:///p2.jpg"));
        assertFalse(html.contains("article_html_content_loading.png"));
        // A Scanner with the \A delimiter reads the whole asset as one token.
        assertTrue(html.contains(new Scanner(detail.getAssets().open("style/article.css"), "UTF-8").useDelimiter("\\A").next()));

        // the page's image script calls openImage: the viewer opens on it with all the pictures
        detail.openImage("file:///p2.jpg");
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("file:///p2.jpg", viewer.getStringExtra("imageURL"));
        assertEquals(2, viewer.getStringArrayListExtra("imgArray").size());
        // The share button opens a dialog.
        detail.findViewById(R.id.iv_actionbar_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentsNeedLoginStayUnder200CharsAndThreeAUserAndListOnTheNextVisit() throws Exception {
        HotArticleDetailsActivity detail = openDetail("");
        showComments(detail);
        // No comments yet: the count reads 0 and the list carries one footer.
        assertEquals("0", count(detail));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_article)).getFooterViewsCount());
        comment(detail, "评论0"); // logged out: the login dialog comes instead
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReplyCommentDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Storing user JSON logs the user in for the dialogs that follow.
        AppSettings.saveUserInfo("{userName:'小明',userNote:'u1'}");
        // 201 characters, one over the 200 limit: a toast, and the dialog stays open.
        comment(detail, new String(new char[201]).replace('\0', '长'));
        assertEquals("亲,字数太多了哦.", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each accepted comment raises the count by one once its save completes, so each step
        // waits before the next.
        for (int i = 1; i <= 3; i++) {
            comment(detail, "评论" + i);
            final String n = String.valueOf(i);
            await(() -> n.equals(count(detail)));
        }
        // With comments listed, the footer is gone.
        assertEquals(0, ((ListView) detail.findViewById(R.id.lv_article)).getFooterViewsCount());
        // A fourth comment from the same user is refused with a toast, and the count stays 3.
        comment(detail, "评论4");
        await(() -> "评论不能超过3次".equals(toast()));
        assertEquals("3", count(detail));

        // null keeps the stored user; the new screen lists the three saved comments, the last
        // under that user's name.
        HotArticleDetailsActivity again = openDetail(null);
        showComments(again);
        ListView list = again.findViewById(R.id.lv_article);
        await(() -> list.getAdapter().getCount() == 3 && "3".equals(count(again)));
        JSONObject last = (JSONObject) list.getAdapter().getItem(2);
        assertEquals("小明 评论3", last.getString("name") + " " + last.getString("content"));
    }

    /** An article's page as a tap in the news list opens it; user: the stored user JSON, null keeps it. */
    private HotArticleDetailsActivity openDetail(String user) throws Exception {
        set(HttpDispatcher.class, "instance", wire);
        if (user != null) {
            AppSettings.saveUserInfo(user);
        }
        // The same keys a news list row passes, with the date unpadded as the detail page receives
        // it.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", "文章1");
        map.put("auther_name", "作者1");
        map.put("date", "2018-6-1 09:30:00");
        map.put("full_url", "http://full.local/1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotArticleDetailsActivity.class).putExtra("object", map);
        // setup takes the activity through create, start and resume, so the fetch has been sent
        // when it returns.
        HotArticleDetailsActivity detail = Robolectric.buildActivity(HotArticleDetailsActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    private static String article() {
        // Two copies of this placeholder go in the content, matching the two media URLs; the
        // detail test checks that none survive rendering.
        String img = "<img src=article_html_content_loading.png>";
        return "{data:{pk:'a1',content:'<p>正文</p>" + img + img + "',media:[{url:'file:///p1.jpg'},{url:'file:///p2.jpg'}]}}";
    }

    /** Answers the article and tells the page's client it has loaded, as the engine does. */
    private void showComments(HotArticleDetailsActivity detail) throws Exception {
        // Answers the newest fetch, which belongs to the newest screen even after a retry or on a
        // second screen.
        List<HttpRequest> asked = wire.to("full.local/1");
        answer(asked.get(asked.size() - 1), article());
        WebView web = detail.findViewById(R.id.webview);
        // Calling the page client's doUpdateVisitedHistory is what brings up the comment list
        // here.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "about:blank", false);
        ListView list = detail.findViewById(R.id.lv_article);
        await(() -> list.getAdapter() != null);
        assertTrue(list.isShown());
    }

    /**
     * Taps the comment box, types text into the latest dialog's field and presses its send button.
     */
    private static void comment(HotArticleDetailsActivity detail, String text) {
        detail.findViewById(R.id.et_article_comment).performClick();
        idle();
        ReplyCommentDialog dialog = (ReplyCommentDialog) ShadowDialog.getLatestDialog();
        dialog.etComment.setText(text);
        dialog.findViewById(R.id.btn_article_comment).performClick();
        idle();
    }

    /**
     * The action bar's comment count, as text.
     */
    private static String count(HotArticleDetailsActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_actionbar_comment_num)).getText().toString();
    }

    /**
     * Text of the latest custom toast, read from its tv_custom_toast view; null when no toast has
     * been shown.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    /** Waits for the LeanCloud stand-in's worker. */
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 200 times with a 10 ms sleep and a looper idle each time, so results posted
        // back are applied; if the condition still fails, the final assert fails.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /**
     * Builds comma-joined article objects numbered from through to inclusive; articles(13, 14)
     * gives 文章13 and 文章14, with matching authors and full_url paths.
     */
    private static String articles(int from, int to) {
        StringBuilder json = new StringBuilder();
        for (int i = from; i <= to; i++) {
            json.append(i == from ? "" : ",").append("{title:'文章" + i + "',auther_name:'作者" + i
                    + "',date:'2018-06-01 09:30:00',full_url:'http://full.local/" + i + "'}");
        }
        return json.toString();
    }

    /**
     * Wraps the entries in a stat 1 answer, putting next into info.next_url.
     */
    private static String zaker(String articles, String next) {
        return "{stat:'1',data:{info:{next_url:'" + next + "'},articles:[" + articles + "]}}";
    }

    /**
     * The list is looked up from the pager's root view, so it is the first matching lv_hotarticle
     * in the window.
     */
    private static ListView news(ArticleFragment page) {
        return ((ViewPager) page.getView().findViewById(R.id.viewpager)).getChildAt(0).getRootView().findViewById(R.id.lv_hotarticle);
    }

    /**
     * Scrolls each position into view before asking for its holder, since a position out of view
     * may have none; throws when no row's texts contain text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError(text + " not in the editor");
    }

    /** The answer as the dispatcher hands it over on the main thread; null for a failed request. */
    private static void answer(HttpRequest request, String body) {
        // success is body != null, and a failed request gets an empty body; two seconds of looper
        // time let posted updates run.
        request.getCallback().onResult(body != null, body == null ? "" : body);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The refresh listener is private, so it is read by reflection and called after
     * setRefreshing(true), as a pull would.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    /**
     * Writes a static field by reflection, private or not.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Half a second of main looper time, enough for posted tasks and short delays.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

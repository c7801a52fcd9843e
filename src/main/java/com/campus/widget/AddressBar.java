/*
 * Drives the browser's address bar: it inflates its layout, routes five clickable views through
 * one onClick, and shows page state pushed in from outside through setProgress, setText,
 * setCollectionIcon and showAdBlockNum. Refresh and stop taps leave the bar as EventBus events,
 * and read-mode and title taps start activities. The bookmark tap edits BookmarkDao directly and
 * then reads it again to update the icon. setMixedWebView must supply the page before the
 * bookmark, title or find-in-page actions run, because those read the web view without a null
 * check. The two ad-block animator fields are shared state: showAdBlockNum will not start while
 * either is set, and detaching cancels and clears both.
 */
package com.campus.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import app.database.BookmarkDao;
import app.core.util.BitmapUtils;
import app.core.util.ResourceUtils;
import com.campus.activity.search.SearchActivity;
import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.readmode.ReadModeActivity;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.view.FindInPageToolBar;
import com.campus.util.EventBusHelper;

/**
 * address bar of the browser
 */
public class AddressBar extends FrameLayout implements View.OnClickListener {
    /**
     * Animation lengths and start delay, all in milliseconds as passed to ObjectAnimator
     * setDuration and setStartDelay.
     */
    private static final int PROGRESS_DURATION = 200;
    private static final int HIDE_DURATION = 500;
    private static final int SHOW_DURATION = 800;
    private static final int DELAY_TIME = 1000;

    private ImageView collectionIcon;

    /**
     * current web view displayed
     */
    private MixedWebView webView;

    private ImageView parseBookButton;

    private View collectionLayout;

    private FrameLayout refreshStopContainer;
    private FrameLayout refreshButton;
    private FrameLayout stopButton;

    private RelativeLayout titleBar;
    /**
     * title text view
     */
    private TextView titleText;

    /**
     * animation object for text
     */
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;

    /**
     * loading progress bar
     */
    ProgressBar progressBar;

    TextView adBlockNumText;

    /**
     * find text on the current page toolbar
     */
    private FindInPageToolBar findToolBar = null;

    /**
     * The layout is inflated into this view before initViews, which looks the children up by id
     * and would find nothing without it.
     */
    public AddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_address_bar, this);
        this.initViews();
    }

    /**
     * Slides the ad-block count out to the right after DELAY_TIME; with dp_64 at 128 px it ends at
     * 192 px. The animator stays in hideAnimator, which blocks showAdBlockNum until something
     * clears the field.
     */
    final void hideAdBlockNum() {
        int h = ResourceUtils.getDimensionPixelSize(R.dimen.dp_64);
        hideAnimator = ObjectAnimator.ofFloat(adBlockNumText, "translationX", 0, h * 1.5f)
                .setDuration(HIDE_DURATION);
        hideAnimator.setStartDelay(DELAY_TIME);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new HideProgressListener(this));
        hideAnimator.start();
    }

    private void initViews() {
        titleBar = findViewById(R.id.rlayout_titlebar);
        adBlockNumText = findViewById(R.id.tv_adlock_num);
        parseBookButton = findViewById(R.id.iv_parse_book);
        titleText = findViewById(R.id.tv_title);
        refreshStopContainer = findViewById(R.id.fl_refresh_stop);
        refreshButton = findViewById(R.id.iv_refresh);
        stopButton = findViewById(R.id.iv_stop);
        collectionLayout = findViewById(R.id.rl_address_collection);
        collectionIcon = findViewById(R.id.iv_address_collection);
        progressBar = findViewById(R.id.progress_bar);

        // All five children share this view's onClick, which tells them apart by identity.
        refreshButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        parseBookButton.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    private void showRefreshButton() {
        stopButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles only while stop is hidden, so the repeated calls from setProgress during loading do
     * not set visibility again each time.
     */
    private void showStopButton() {
        if (stopButton.getVisibility() == View.GONE) {
            refreshButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * remove the find in page view
     */
    public void removeFindInPageToolBar() {
        // The field is cleared only after an attached toolbar is removed; a toolbar that was built
        // but never attached stays referenced.
        if (findToolBar != null && findToolBar.getParent() != null) {
            this.removeView(findToolBar);
            findToolBar = null;
        }
    }

    public void showAdBlockNum(int adBlockNum) {
        // A count of zero or less is ignored, and so is any count while showAnimator or
        // hideAnimator is still set, so a running or unreleased slide is never restarted.
        if (adBlockNum > 0 && showAnimator == null && hideAnimator == null) {
            adBlockNumText.setText(String.format(ResourceUtils.getString(R.string.adblock_num), "" + adBlockNum));
            adBlockNumText.setVisibility(VISIBLE);
            int h = ResourceUtils.getDimensionPixelSize(R.dimen.dp_64);
            /*Use animation to slide the blocked-ads count in*/
            if (adBlockNumText.getTranslationX() > 0) {
                adBlockNumText.setTranslationX(0);
            }
            // Starts 1.5 times dp_64 to the right and slides to 0 over SHOW_DURATION; with dp_64
            // at 128 px that is from 192 px.
            showAnimator = ObjectAnimator.ofFloat(adBlockNumText, "translationX", h * 1.5f, 0)
                    .setDuration(SHOW_DURATION);
            showAnimator.addListener(new ResetOnEndListener(this));
            showAnimator.start();
        }
    }

    /**
     * refresh the icon status of add bookmark
     */
    public void refreshCollectionIcon(String curUrl) {
        setCollectionIcon(curUrl);
    }

    public void setCollectionIcon(String curUrl) {
        // Queries BookmarkDao on every call, so the icon matches the stored bookmarks at that
        // moment.
        if (BookmarkDao.getInstance().existsByUrl(curUrl)) {
            collectionIcon.setImageResource(R.drawable.vector_address_collection_ok);
        } else {
            collectionIcon.setImageResource(R.drawable.vector_address_collection);
        }
    }

    public boolean isFindInPageShowing() {
        return isFindInPageAttached();
    }


    public boolean isFindInPageAttached() {
        return findToolBar != null && findToolBar.getParent() != null;
    }

    /**
     * Reads every themed drawable and colour from resources again; the stop and refresh containers
     * must each hold an ImageView as their first child, or the casts fail.
     */
    public void applyTheme() {
        ((ImageView) stopButton.getChildAt(0)).setImageResource(R.drawable.address_stop_icon);
        ((ImageView) refreshButton.getChildAt(0)).setImageResource(R.drawable.address_refresh_icon);
        titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.address_bar_text_color));
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_root_bg));
        refreshStopContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.address_bar_bg));

    }

    /** A page starts (event 1000), in any tab: read mode shows only for the current tab's chapter. */
    public void onResume() {
        // onPause runs this too, so both recompute the read-mode button from the current tab; the
        // current tab is dereferenced, so it must exist.
        boolean readable = TabManager.getInstance(getContext()).getCurrentTab().getReadModeContent() != null;
        parseBookButton.setVisibility(readable ? View.VISIBLE : View.GONE);
    }

    /** A page reported a chapter (event 1400), in any tab. */
    public void onPause() {
        // Recomputes the same read-mode button visibility as onResume.
        onResume();
    }

    public void showFindInPageToolBar() {
        // Each call builds a new toolbar bound to the current webView and appends it as the last
        // child, so it draws above the bar.
        findToolBar = new FindInPageToolBar(getContext(), webView);
        this.addView(findToolBar, this.getChildCount());
    }

    @Override
    public void onClick(View v) {
        // Holds the analytics key; only the refresh and title branches reach the logEvent at the
        // end, and the others return early.
        String measures = "";
        if (v == refreshButton) {
            // Posts event 1002 and switches to the stop button at once, before any progress update
            // arrives.
            EventBusHelper.postEvent(1002);
            this.showStopButton();
            measures = "titlebar_refresh";
        } else if (v == stopButton) {
            // Posts event 1003 and shows refresh again; stopping is not logged.
            EventBusHelper.postEvent(1003);
            this.showRefreshButton();
            return;
        } else if (v == parseBookButton) {
            // Checks the current tab's read-mode content again at tap time, so a stale visible
            // button opens nothing.
            if (TabManager.getInstance(this.getContext()).getCurrentTab().getReadModeContent() != null) {
                Intent readModeIntent = new Intent(this.getContext(), ReadModeActivity.class);
                this.getContext().startActivity(readModeIntent);
            }
            return;
        } else if (v == collectionLayout) {
            String url = webView.getUrl();
            String result;
            // Toggles the bookmark: an existing URL is deleted and logged with state "0";
            // otherwise a new item is built from the page's title, URL and favicon bytes and
            // logged with state "1", whatever add returns.
            if (BookmarkDao.getInstance().existsByUrl(url)) {
                BookmarkDao.getInstance().deleteByUrl(url);
                ToastUtil.showToast(R.string.msg_bookmark_cancel);
                result = "0";
            } else {
                BookmarkItem bookmarkItem = new BookmarkItem();
                bookmarkItem.setTitle(webView.getTitle());
                bookmarkItem.setUrl(webView.getUrl());
                bookmarkItem.setIconBytes(BitmapUtils.toBytes(webView.getFavicon()));
                long flag = BookmarkDao.getInstance().add(bookmarkItem);
                // Only an add result of 1 shows the toast with an action, which
                // BookmarkClickListener handles with the new item.
                if (flag == 1) {
                    ToastUtil.showToast(ResourceUtils.getString(R.string.msg_bookmark_already_added),
                            ResourceUtils.getString(R.string.msg_bookmark_already_added_click),
                            new BookmarkClickListener(this, bookmarkItem));
                }
                result = "1";
            }
            AnalyticsManager.logEventWithValue("titlebar_addfav", "state", result);
            // Reads BookmarkDao again for the same URL so the icon matches the stored result.
            this.refreshCollectionIcon(url);
            return;
        } else if (v == titleText) {
            Intent it = new Intent(getContext(), SearchActivity.class);
            // Passes the current page URL to the search screen under the "url" extra.
            it.putExtra("url",webView.getUrl());
            getContext().startActivity(it);
            measures = "webpage_search";
        } else {
            return;
        }
        AnalyticsManager.logEvent(measures);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and nulling both animators on detach lifts the showAdBlockNum guard, so a bar
        // that is attached again can show a count.
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    public void setMixedWebView(MixedWebView mixedWebView) {
        this.webView = mixedWebView;
    }

    /**
     * Progress strictly between 0 and 100 shows the bar fully opaque with the stop button; 0, 100
     * or any value outside that range shows refresh and fades the bar from alpha 1 to 0 over 200
     * ms. For example, 45 keeps the loading state, while 100 starts the fade.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress < 100 && progress > 0) {
            progressBar.setAlpha(1.0f);
            progressBar.setVisibility(View.VISIBLE);
            this.showStopButton();
        } else {
            this.showRefreshButton();
            ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f)
                    .setDuration(PROGRESS_DURATION);
            animator.addListener(new InvisibleOnEndListener(this));
            animator.start();
        }
    }

    /**
     * Null or empty titles are ignored, so the previous title stays on screen.
     */
    public void setText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}

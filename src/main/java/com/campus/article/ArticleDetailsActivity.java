/*
 * Shows one article in a WebView, fades in the comment list once the first page update arrives,
 * and lets a signed-in user post a comment or open page images in a full-screen browser. onCreate
 * reads the article map from the launching intent and passes its "url" to loadArticle. loadArticle
 * configures the WebView with this activity as the script bridge and installs
 * ArticleWebViewClient. That client's first history update triggers alphaIn and queryComment, and
 * every update schedules JsEvalRunnable 100 ms later. Posting starts in onClick, which checks the
 * input, network and login before comment queries the existing "ArticleComment" rows for newsId.
 */
package com.campus.article;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.UserInfo;
import com.campus.widget.ObservableScrollView;
import com.campus.widget.ToastUtil;
import com.campus.widget.WebLoadingView;
import com.campus.widget.dialog.ReplyCommentDialog;
import com.campus.widget.dialog.ShareDialog;

import app.user.login.LoginState;
import app.core.util.NetworkUtil;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticleDetailsActivity extends BaseActivity implements WebLoadingView.OnReLoadListener, View.OnClickListener {

    ListView articleList;
    private View footerView;
    TextView commentInput;
    private TextView commentButton;
    private WebLoadingView loadingView;
    private ObservableScrollView scrollView;
    TextView commentCountView;
    WebView webView;
    private HashMap<String, String> articleInfo;
    private ArrayList<String> imageUrls = new ArrayList<String>();//图片链接
    /**
     * Set true after the first history update so that the list fade-in and the comment query run
     * once; onDestroy resets it.
     */
    public boolean isWebViewFinished = false;/*页面是否加载完毕*/
    ReplyCommentDialog commentDialog = null;
    /**
     * Taken from the "newsid" key of the intent map; comment and queryComment send nothing while
     * it is null or empty.
     */
    String newsId;
    CommentAdapter jsBridge;
    public ArticleDetailsActivity() {
    }

    private void loadArticle(String url) {
        // A null or empty URL leaves the loading view in place and builds no bridge.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call replaces any earlier bridge with a fresh one, including reloads through
        // onReLoad.
        jsBridge = new CommentAdapter(this, null);
        articleWebView(url);


    }

    final void injectImageScript() {
        // The script walks every img element present when it runs and makes each click call
        // openImage through the "imagelistner" name that articleWebView registers. Images added
        // later get no handler unless the script runs again.
        String scriptstr = "javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++) " + " {" + "    objs[i].onclick=function() " + "     {"
                + "          window.imagelistner.openImage(this.src);" + "      }" + "  }" + "})()";
        webView.loadUrl(scriptstr);
    }

    public void alphaIn(View view) {
        // Hiding the loading view here means the first successful page update is what ends the
        // loading state.
        loadingView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // Alpha is forced to 0 before the animator starts so the view does not show at full
        // opacity for a frame; the fade then runs from 0 to 1 over 250 ms at constant speed.
        view.setAlpha(0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"alpha",0f,1f);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 初始化文章的webview并加载链接
     */
    public View articleWebView(String url) {
        View view = findViewById(R.id.layout_webview);
        webView = view.findViewById(R.id.webview);
        webView.setBackgroundColor(ResourceUtils.getColor(R.color.article_bg_color));
        webView.setDrawingCacheEnabled(true);
        // JavaScript must stay on for the injected image script and the bridge calls to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Registers this activity under "imagelistner", so page script can call its
        // @JavascriptInterface methods, here openImage.
        webView.addJavascriptInterface(this, "imagelistner");
        // The client is set before loadUrl so that callbacks from the very first load already
        // reach it.
        webView.setWebViewClient(new ArticleDetailsActivity.ArticleWebViewClient());
        webView.loadUrl(url);
        return view;
    }

    /**
     * Looks up the stored comment rows for the article and hands the new text and the id to
     * CommentQueryCallback, which gets the result in the background; an empty id sends no query.
     */
    public void comment(String articleId,String comment) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        AVQuery<AVObject> query = new AVQuery<AVObject>("ArticleComment");
        query.whereEqualTo("articleId", articleId);
        query.findInBackground(new CommentQueryCallback(this, comment,articleId));
    }
    /**
     * Builds one comment record from the stored user: id, name, icon, the current time in
     * milliseconds and the text. Returns null when no user info is stored, so callers must check
     * the result before appending it.
     */
    public JSONObject createComment(String comment) {
        JSONObject obj = null;
        UserInfo userInfo = AppSettings.getUserInfo();
        if (userInfo != null) {
            obj = new JSONObject();
            obj.put("id", userInfo.getUserNote());
            obj.put("name", userInfo.getUserName());
            obj.put("icon", userInfo.getUserIcon());
            obj.put("time", System.currentTimeMillis());
            obj.put("content", comment);
        }
        return obj;
    }

    /**
     * Appends a record to a JSON array held as text. A null or empty old value starts a new array,
     * so "" plus one record gives a one-element array, and an array of two records gives three.
     */
    public String createComment(String oldComment, JSONObject comment) {
        JSONArray jsonArray;
        if (TextUtils.isEmpty(oldComment)) {
            jsonArray = new JSONArray();
        } else {
            jsonArray = JSON.parseArray(oldComment);
        }
        jsonArray.add(comment);

        return jsonArray.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_article_new;
    }

    @Override
    protected void initView(View contentView) {

        commentCountView = findViewById(R.id.tv_actionbar_comment_num);

        loadingView = findViewById(R.id.layout_load_page);

        scrollView = findViewById(R.id.obscrollview);
        articleList = findViewById(R.id.lv_article);
        commentInput = findViewById(R.id.et_article_comment);
        commentButton = findViewById(R.id.btn_article_comment);

        loadingView.setOnReLoadListener(this);
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);
        findViewById(R.id.iv_actionbar_share).setOnClickListener(this);
        findViewById(R.id.layout_actionbar_comment).setOnClickListener(this);
        commentButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);
    }

    /**
     * Counts the records in the stored array whose id matches the current user. The check runs
     * before the count, so the first two matches pass and a third returns false. Empty text, no
     * stored user, or a parse that yields null all return true. Example: two earlier records by
     * the user leave sum at 2 and return true; a third record meets sum >= 2 and returns false.
     */
    public boolean isCanComment(String comment) {
        boolean ret = true;
        UserInfo userInfo = AppSettings.getUserInfo();
        if (!TextUtils.isEmpty(comment) && userInfo != null) {
            JSONArray obj = JSON.parseArray(comment);
            if (obj != null) {
                int sum = 0;
                for (int i = 0; i < obj.size(); i++) {
                    JSONObject c = obj.getJSONObject(i);
                    if (c != null && c.getString("id").equals(userInfo.getUserNote())) {
                        if (sum >= 2) {
                            ret = false;
                            break;
                        }
                        sum++;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.iv_actionbar_share:
                // Sharing needs the intent map; without it the button does nothing.
                if (articleInfo != null) {
                    ShareDialog shareDialog = new ShareDialog(this);
                    shareDialog.setContent(articleInfo.get("title"), articleInfo.get("url"));
                    shareDialog.show();
                }

                break;
            case R.id.layout_actionbar_comment:
                if (articleList != null) {
                    // Scrolls the outer scroll view so that the top of the comment list sits at
                    // the top of the screen.
                    scrollView.scrollTo(0, articleList.getTop());
                }
                break;
            case R.id. btn_article_comment: {
                // The text is trimmed first, so input made only of spaces counts as empty.
                String comment = commentInput.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showToast("请输入内容");
                } else if (NetworkUtil.isNetworkAvailable(true)) {
                    if (LoginState.isLoggedIn()) {
                        // The limit applies to the trimmed length: 199 characters pass, and 200 or
                        // more show the warning.
                        if (comment.length() < 200) {

                            comment(newsId, comment);
                        } else {
                            ToastUtil.showToast("亲,字数太多了哦.");
                        }
                    } else {
                        ToastUtil.showToast("登录后才能评论");
                    }
                }
            }
            break;
            case R.id.et_article_comment: {

                // The dialog is created once and then reused, and the send listener is attached
                // only when it is first created.
                if (commentDialog == null) {
                    commentDialog = new ReplyCommentDialog(ArticleDetailsActivity.this);
                    commentDialog.show();
                    commentDialog.setSendListener(new CommentClickListener(this));
                } else {
                    commentDialog.show();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects a serialized HashMap under "object" holding "url" and "newsid", and "title" for
        // sharing.
        articleInfo = (HashMap<String, String>) getIntent().getSerializableExtra("object");
        if (articleInfo != null) {
            // newsId is set before loading so that the client callback can query comments for it.
            newsId = articleInfo.get("newsid");
            loadArticle(articleInfo.get("url"));
        } else {
            ToastUtil.showToast("抱歉,该文章出错了.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isWebViewFinished = false;
    }

    @Override
    public void onReLoad() {
        // Called by the loading view's reload action; it reruns the full load with the same URL.
        if (articleInfo != null) {
            loadArticle(articleInfo.get("url"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 监听图片点击
     */
    @JavascriptInterface
    public void openImage(String img) {
        // Page script calls this, so it runs on the WebView's bridge thread rather than the main
        // thread. It opens PicBrowserActivity at the tapped image with the imageUrls list and
        // source 2, the same source value BigPicBrowserFragment sends. Empty sources are ignored.
        if (!TextUtils.isEmpty(img)) {
            Intent intent = new Intent();
            intent.putExtra("imageURL", img);
            intent.putExtra("imgArray", imageUrls);
            intent.putExtra("imgSource", 2);
            intent.setClass(this, PicBrowserActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Makes the same lookup as comment, but CommentsFindCallback receives the rows; an empty id
     * sends nothing.
     */
    public void queryComment(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }

        AVQuery<AVObject> query = new AVQuery<AVObject>("ArticleComment");
        query.whereEqualTo("articleId", articleId);
        query.findInBackground(new CommentsFindCallback(this));
    }

    /**
     * Inflates the footer once and caches it, so later calls return the same view. It reuses the
     * comment item layout with the item body hidden and the iv_topic_sofa, layout_driver and
     * view_footer views shown.
     */
    public View saFaFootView() {
        if (footerView == null) {
            footerView = ResourceUtils.inflate(R.layout.layout_comment_item);
            footerView.findViewById(R.id.layout_article_comment_item).setVisibility(android.view.View.GONE);
            footerView.findViewById(R.id.iv_topic_sofa).setVisibility(android.view.View.VISIBLE);
            footerView.findViewById(R.id.layout_driver).setVisibility(android.view.View.VISIBLE);
            footerView.findViewById(R.id.view_footer).setVisibility(android.view.View.VISIBLE);
        }
        return footerView;
    }

    class ArticleWebViewClient extends WebViewClient {
        /**
         * Keeps the outer activity reachable for helper runnables that are given this client, such
         * as JsEvalRunnable.
         */
        final ArticleDetailsActivity activity = ArticleDetailsActivity.this;

        private ArticleWebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view,
                                           String url, boolean isReload) {

            super.doUpdateVisitedHistory(view, url, isReload);
            // Only the first history update fades in the list and loads comments; the flag is set
            // afterwards, so later navigations skip both.
            if (!isWebViewFinished) {
                alphaIn(articleList);
                queryComment(newsId);
            }
            isWebViewFinished = true;
            // Posted on the decor view after every update, not just the first, so the runnable
            // runs on the main thread 100 ms later.
            getWindow().getDecorView().postDelayed(new JsEvalRunnable(this),100);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    }

}

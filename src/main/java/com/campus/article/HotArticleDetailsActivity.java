/*
 * Shows one article in a WebView with its comment list below, and lets a logged-in user post
 * comments. With a "map" extra it fetches an Article object from the cloud backend by articleid.
 * With an "object" extra it requests the article's full_url over HTTP, and articleWebView turns
 * the JSON reply into an HTML page. The first history update seen by ArticleWebViewClient fades in
 * the comment list and queries ArticleComment rows for articleId. Tapped images reach openImage
 * through the "imagelistner" JavaScript bridge and open a picture browser over every collected
 * image url.
 */
package com.campus.article;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest.RequestBuilder;
import app.core.util.NetworkUtil;
import app.core.util.ResourceUtils;
import app.common.settings.AppSettings;
import app.user.login.LoginState;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.bean.UserInfo;
import com.campus.util.DateFormatUtils;
import com.campus.util.FileUtils;
import com.campus.util.HtmlUtils;
import com.campus.widget.ObservableScrollView;
import com.campus.widget.ToastUtil;
import com.campus.widget.WebLoadingView;
import com.campus.widget.dialog.ReplyCommentDialog;
import com.campus.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class HotArticleDetailsActivity extends BaseActivity implements WebLoadingView.OnReLoadListener, View.OnClickListener
{
    WebLoadingView loadingView;

    private ObservableScrollView scrollView;

    private View webLayout;

    WebView webView;

    ListView commentList;

    TextView commentEditText;

    private TextView commentButton;

    TextView commentCountView;

    private TextView titleView;

    private TextView dateView;

    private TextView authorView;

    /**
     * Extras from the article list (title, auther_name, date, full_url, web_url); null when the
     * activity was opened with a "map" extra.
     */
    private HashMap<String, String> articleInfo;

    /**
     * Media urls in the order they were put into the page, handed to the picture browser so it can
     * page through the article's images.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * False until the WebView reports its first history update; it gates the one-time comment
     * fade-in and comment query.
     */
    public boolean isWebViewFinished = false;

    /**
     * Created on the first tap of the comment field and reused after that.
     */
    ReplyCommentDialog commentDialog = null;

    /**
     * Extras used when the article comes from the cloud backend; when present they take priority
     * over the "object" extra.
     */
    private HashMap<String, String> extraMap = null;

    CommentAdapter articleAdapter;

    private View sofaFootView;

    /**
     * Key for comment queries and posts, taken from extraMap's articleid or from the pk field of
     * the HTTP reply.
     */
    String articleId;

    /**
     * Wraps an HTML fragment in a full document that both links the article stylesheet asset and
     * inlines that same file's text in a style block.
     */
    private String buildHtml(String content)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
        builder.append("<head>");
        builder.append("<link rel=\"stylesheet\" id=\"css\" type=\"text/css\" href=\"file:///android_asset/style/article.css\" />");
        builder.append("<style type=\"text/css\">");
        builder.append(FileUtils.readAssetText("style/article.css"));
        builder.append("</style>");
        builder.append("</head>");
        builder.append("<body id=\"body\" >");
        builder.append(content);
        builder.append("</body></html>");
        return builder.toString();
    }

    /**
     * Gives every img element an onclick that calls openImage on the bridge registered in
     * addJavascriptInterface; the two names must match or taps do nothing. The handlers live on
     * the loaded DOM, so the script has to run again after each page load.
     */
    final void injectImageClickScript()
    {
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); " + "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  "
                + "    {" + "          window.imagelistner.openImage(this.src);  " + "    }" + "  }"
                + "})()");
    }

    /**
     * An empty url sends nothing; the reply is handed to ArticleWebCallback.
     */
    private void loadDetailPage(String url)
    {
        if (TextUtils.isEmpty(url)) return;

        HttpDispatcher dispatcher = HttpDispatcher.getInstance();

        RequestBuilder builder = new RequestBuilder();

        builder.setUrl(url);

        builder.setCallback(new ArticleWebCallback(this));

        dispatcher.send(builder.build());
    }

    /**
     * Reads the articleid key from extraMap, so it must only run when extraMap is non-null; the
     * fetched object goes to ArticleContentCallback from a background query.
     */
    private void loadArticleFromServer()
    {
        articleId = extraMap.get("articleid");

        AVQuery<AVObject> query = new AVQuery<AVObject>("Article");

        query.getInBackground(articleId, new ArticleContentCallback(this));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_article;
    }

    @Override
    protected void initView(View view)
    {
        commentCountView = findViewById(R.id.tv_actionbar_comment_num);

        loadingView = findViewById(R.id.layout_load_page);

        scrollView = findViewById(R.id.obscrollview);

        commentList = findViewById(R.id.lv_article);

        commentEditText = findViewById(R.id.et_article_comment);

        commentButton = findViewById(R.id.btn_article_comment);

        loadingView.setOnReLoadListener(this);

        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);

        findViewById(R.id.iv_actionbar_share).setOnClickListener(this);

        findViewById(R.id.layout_actionbar_comment).setOnClickListener(this);

        commentButton.setOnClickListener(this);

        commentEditText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The "map" extra is checked first and the "object" extra only when it is absent; with
        // neither, a toast is shown and nothing loads.
        extraMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");

        if (extraMap == null)
        {
            articleInfo = (HashMap<String, String>) getIntent().getSerializableExtra("object");

            if (articleInfo != null)
            {
                loadDetailPage(articleInfo.get("full_url"));
            }
            else
            {
                ToastUtil.showToast("抱歉,该文章出错了.");
            }
        }
        else
        {
            loadArticleFromServer();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        isWebViewFinished = false;
    }

    @Override
    public void onReLoad()
    {
        // Only the HTTP path can be retried; an article opened through extraMap has no
        // articleInfo, so the reload does nothing.
        if (articleInfo != null)
        {
            loadDetailPage(articleInfo.get("full_url"));
        }
    }

    public void alphaIn(final View view)
    {
        loadingView.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);

        // Alpha is set to 0 before the view draws a frame, so the 250 ms linear fade to 1 starts
        // from fully transparent.
        view.setAlpha(0);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        animator.setDuration(250);

        animator.setInterpolator(new LinearInterpolator());

        animator.start();
    }

    /**
     * Takes article body HTML directly and fills the header from extraMap, whereas articleWebView
     * takes a JSON reply and fills the header from articleInfo.
     */
    public void articleLocalWebView(String text)
    {
        webLayout = findViewById(R.id.layout_webview);

        webView = webLayout.findViewById(R.id.webview);

        webView.setBackgroundColor(ResourceUtils.getColor(R.color.article_bg_color));

        titleView = webLayout.findViewById(R.id.tv_article_title);

        dateView = webLayout.findViewById(R.id.tv_article_date);

        authorView = webLayout.findViewById(R.id.tv_article_auther_name);

        webView.setDrawingCacheEnabled(true);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setDefaultTextEncodingName("UTF -8");

        webView.addJavascriptInterface(this, "imagelistner");

        webView.setWebViewClient(new ArticleWebViewClient());

        if (extraMap != null)
        {
            titleView.setText(extraMap.get("title"));
            String date = DateFormatUtils.formatIsoDate(extraMap.get("date"));
            dateView.setText(date);
            authorView.setText(extraMap.get("auther_name"));
        }

        String content = buildHtml(text);

        webView.loadData(content, "text/html; charset=utf-8", "utf-8");
    }

    public void articleWebView(String text)
    {
        webLayout = findViewById(R.id.layout_webview);

        webView = webLayout.findViewById(R.id.webview);

        webView.setBackgroundColor(ResourceUtils.getColor(R.color.article_bg_color));

        titleView = webLayout.findViewById(R.id.tv_article_title);

        dateView = webLayout.findViewById(R.id.tv_article_date);

        authorView = webLayout.findViewById(R.id.tv_article_auther_name);

        webView.setDrawingCacheEnabled(true);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setDefaultTextEncodingName("UTF -8");

        webView.addJavascriptInterface(this, "imagelistner");

        webView.setWebViewClient(new ArticleWebViewClient());

        if (articleInfo != null)
        {
            titleView.setText(articleInfo.get("title"));
            String date = DateFormatUtils.formatIsoDate(articleInfo.get("date"));
            dateView.setText(date);
            authorView.setText(articleInfo.get("auther_name"));
        }

        try
        {
            String content = null;

            // Expects data.content as HTML and data.media as an array of objects with a url; a
            // missing data or media block throws and ends in the error toast below.
            JSONObject totalInfoObject = JSON.parseObject(text);

            JSONObject dataJSONObject = totalInfoObject.getJSONObject("data");

            JSONArray mediaJSONArray = dataJSONObject.getJSONArray("media");

            // pk replaces any articleId set earlier, so comment queries use the id from this
            // reply.
            articleId = dataJSONObject.getString("pk");

            content = dataJSONObject.getString("content");

            // Empty content leaves the WebView blank and shows no toast.
            if (!TextUtils.isEmpty(content))
            {
                // Removes every literal "onclick" text from the body, so the article's own inline
                // handlers are not kept as handlers and image taps are left to the injected
                // script.
                content = content.replace("onclick", "");

                // Swap each image placeholder for the next media url, in order
                for (int i = 0; i < mediaJSONArray.size(); i++)
                {
                    JSONObject object = mediaJSONArray.getJSONObject(i);
                    imageUrls.add(object.getString("url"));
                    // With three media entries and two placeholders, the first two urls fill the
                    // placeholders, and the third is still added to imageUrls, so the picture
                    // browser can show an image that is not in the page.
                    content = content.replaceFirst("article_html_content_loading.png", object.getString("url"));
                }
                content = buildHtml(HtmlUtils.normalize(content));
                webView.loadData(content, "text/html; charset=utf-8", "utf-8");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            ToastUtil.showToast("抱歉,该文章出错了.");
        }
    }

    /**
     * Client shared by both WebView setups; doUpdateVisitedHistory is its only override that does
     * more than call super.
     */
    class ArticleWebViewClient extends WebViewClient
    {
        final HotArticleDetailsActivity activity = HotArticleDetailsActivity.this;

        private ArticleWebViewClient()
        {
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
        {
            super.doUpdateVisitedHistory(view, url, isReload);

            // doUpdateVisitedHistory can fire more than once; only the first call shows the
            // comment list and queries comments.
            if (!isWebViewFinished)
            {
                alphaIn(commentList);

                queryComment(articleId);
            }

            isWebViewFinished = true;

            // Posted 100 ms later on every history update, not only the first.
            getWindow().getDecorView().postDelayed(new ImageClickInjector(this), 100);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }
    };

    public void comment(String articleId, String content)
    {
        // Without an articleId the send does nothing and shows no toast.
        if (TextUtils.isEmpty(articleId)) return;

        AVQuery<AVObject> query = new AVQuery<AVObject>("ArticleComment");

        query.whereEqualTo("articleId", articleId);

        // Existing comments for this article are fetched first; CommentFindCallback receives the
        // new text and the article id along with the rows found.
        query.findInBackground(new CommentFindCallback(this, content, articleId));
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.iv_actionbar_back:
                finish();
                break;

            case R.id.iv_actionbar_share:
                // Sharing needs a shown title and articleInfo for its web_url, so an article
                // opened through extraMap cannot be shared.
                if (titleView == null || TextUtils.isEmpty(titleView.getText()) || articleInfo == null)
                    return;
                ShareDialog dialog = new ShareDialog(this);
                dialog.setContent(articleInfo.get("title"), articleInfo.get("web_url"));
                dialog.show();
                break;

            case R.id.layout_actionbar_comment:
                if (commentList == null) return;
                // Scrolls the outer view down to where the comment list begins.
                scrollView.scrollTo(0, commentList.getTop());
                break;

            case R.id.et_article_comment:
                // The dialog is built once; its send listener is set after the first show and kept
                // for later shows.
                if (commentDialog == null)
                {
                    commentDialog = new ReplyCommentDialog(HotArticleDetailsActivity.this);
                    commentDialog.show();
                    commentDialog.setSendListener(new CommentSubmitListener(this));
                }
                else
                {
                    commentDialog.show();
                }
                break;

            case R.id.btn_article_comment:
                // Checks run in order: non-empty text, network via checkNetwork(true), login, then
                // a length under 200, so 199 characters after trimming is the longest accepted
                // comment.
                String content = commentEditText.getText().toString().trim();

                if (TextUtils.isEmpty(content))
                {
                    ToastUtil.showToast("请输入内容");
                }
                else if (NetworkUtil.checkNetwork(true))
                {
                    if (LoginState.isLoggedIn())
                    {
                        if (content.length() < 200)
                        {
                            comment(articleId, content);
                        }
                        else
                        {
                            ToastUtil.showToast("亲,字数太多了哦.");
                        }
                    }
                    else
                    {
                        ToastUtil.showToast("登录后才能评论");
                    }
                }
                break;
        }
    }

    public void queryComment(String articleId)
    {
        if (TextUtils.isEmpty(articleId)) return;

        AVQuery<AVObject> query = new AVQuery<AVObject>("ArticleComment");
        query.whereEqualTo("articleId", articleId);
        query.findInBackground(new ArticleQueryCallback(this));
    }

    /**
     * Returns null when no user is stored; otherwise the id is the user's getUserNote value, the
     * same field isCanComment counts by, and time is in epoch milliseconds.
     */
    public JSONObject createComment(String content)
    {
        UserInfo info = AppSettings.getUserInfo();

        if (info != null)
        {
            JSONObject object = new JSONObject();

            object.put("id", info.getUserNote());

            object.put("name", info.getUserName());

            object.put("icon", info.getUserIcon());

            object.put("time", System.currentTimeMillis());

            object.put("content", content);

            return object;
        }
        return null;
    }

    /**
     * Appends one comment to a stored JSON array string; an empty string starts a new array, so ""
     * plus one comment gives a one-element array.
     */
    public String createComment(String oldStr, JSONObject object)
    {
        JSONArray array = null;

        if (TextUtils.isEmpty(oldStr))
        {
            array = new JSONArray();
        }
        else
        {
            array = JSON.parseArray(oldStr);
        }

        array.add(object);

        return array.toString();
    }

    /**
     * Returns true when there is no history, no stored user, or the text parses to null. For one
     * user's ids, the first match moves num from 0 to 1 and the second from 1 to 2. The third
     * finds num at 2 and returns false, so a fourth comment is refused.
     */
    public boolean isCanComment(String commentStr)
    {
        UserInfo info = AppSettings.getUserInfo();

        if (TextUtils.isEmpty(commentStr) || info == null) return true;

        JSONArray array = JSON.parseArray(commentStr);

        if (array == null) return true;

        int num = 0;

        // A user may post at most three comments on one article
        for (int i = 0; i < array.size(); i++)
        {
            JSONObject object = array.getJSONObject(i);

            if (object == null) continue;

            String id = object.getString("id");

            if (id.equals(info.getUserNote()))
            {
                if (num >= 2) return false;
                num++;
            }
        }

        return true;
    }

    /**
     * Called from page script through the bridge on a WebView thread rather than the UI thread; an
     * empty src is ignored.
     */
    @JavascriptInterface
    public void openImage(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Intent intent = new Intent();

            intent.putExtra("imageURL", url);

            // The whole imageUrls list goes along with the tapped url so the browser can page
            // through all of the article's images.
            intent.putExtra("imgArray", imageUrls);

            intent.putExtra("imgSource", 2);

            intent.setClass(this, PicBrowserActivity.class);

            startActivity(intent);

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Inflated once and cached; it reuses the comment item layout with the comment body hidden and
     * the sofa icon, divider and footer shown.
     */
    public View saFaFootView()
    {
        if (sofaFootView == null)
        {
            sofaFootView = LayoutInflater.from(this).inflate(R.layout.layout_comment_item, null);
            sofaFootView.findViewById(R.id.layout_article_comment_item).setVisibility(View.GONE);
            sofaFootView.findViewById(R.id.iv_topic_sofa).setVisibility(View.VISIBLE);
            sofaFootView.findViewById(R.id.layout_driver).setVisibility(View.VISIBLE);
            sofaFootView.findViewById(R.id.view_footer).setVisibility(View.VISIBLE);
        }
        return sofaFootView;
    }
}

/*
 * Search screen that turns typed text, suggestions, hot words or clipboard text into a search URL
 * or web address, posts it as event 1001 and closes. As text changes, afterTextChanged swaps
 * between the suggestion list and a fresh InputRecentFragment and relabels the action button,
 * whose label onClick later reads to choose cancel or search. Every search goes through
 * performSearch, which records the input, builds an engine URL for plain words or guesses a URL
 * otherwise, and keeps engine URLs in the static currentKeywordUrl. The next instance's onCreate
 * compares that URL's path with its url extra to decide what to prefill.
 */
package com.campus.activity.search;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.adapter.SuggestionsAdapter;
import com.campus.base.BaseActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.browser.bean.InputRecentItem;
import com.campus.util.BitmapUtil;
import com.campus.util.DeviceUtils;
import com.campus.util.EventBusHelper;
import com.campus.util.SearchUtils;
import com.campus.util.ClipboardManager2;
import com.campus.widget.InputHelperView;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.campus.widget.dialog.PopupMenuWindow;
import com.campus.widget.search.SearchHotWordView;

import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.net.util.UrlHelper;
import app.database.InputRecentDao;
import app.core.utils.KeyboardUtils;
import app.core.util.ResourceUtils;
import app.core.util.StatusBarHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity
        implements TextWatcher, TextView.OnEditorActionListener,
        SuggestionsAdapter.SuggestionListener
{

    /**
     * Shared across instances: performSearch sets it to the last engine-built URL and clears it
     * when a URL is guessed; the next onCreate reads it through isShowKeywords. It starts empty,
     * which does not parse as a URL, so the first comparison is false.
     */
    public static String 			currentKeywordUrl = "";

    @BindView(R.id.root_view)
    ViewGroup 						rootView;

    @BindView(R.id.layout_search_icon)
    LinearLayout 					layout_search_icon;

    @BindView(R.id.iv_search_icon)
    ImageView 						ivSearchIcon;

    @BindView(R.id.tv_search)
    TextView 						tv_search;

    @BindView(R.id.et_search)
    EditText 						et_search;

    @BindView(R.id.fl_search_del) View  	fl_search_del;

    @BindView(R.id.rv_search) RecyclerView       		rv_search;

    @BindView(R.id.layout_search_tool)
    LinearLayout 		 			layout_search_tool;

    @BindView(R.id.tv_search_copy)
    TextView 			 			tv_search_copy;

    @BindView(R.id.tv_search_qrcode)
    TextView 			 			tv_search_qrcode;

    @BindView(R.id.shadow_view) View 		shadow_view;

    @BindView(R.id.layout_input_recent)
    FrameLayout 			layout_input_recent;

    @BindView(R.id.ll_search_copy_item)
    LinearLayout 			 		ll_search_copy_item;

    @BindView(R.id.tv_input_copy_url)
    TextView 			 			tv_input_copy_url;

    /**
     * The url extra this screen opened with, possibly null; every use checks it with
     * TextUtils.isEmpty before comparing.
     */
    private String 				initialUrl	 = "";

    private SuggestionsAdapter 	suggestionsAdapter;

    InputHelperView 			inputHelperView ;

    PopupMenuWindow 			editMenu 	= null;

    private GestureDetector 	gestureDetector = null;

    private boolean 			fromClipboard 	= false;

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed, so whitespace-only text counts as empty and shows the cancel state.
        String input = editable.toString().trim();
        if(!TextUtils.isEmpty(input))
        {
            tv_search.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(this, R.color.btn_search_confirm_selector));
            // Plain words get the search label; text that isWordSearch rejects gets the URL label.
            tv_search.setText(isWordSearch(input) ? R.string.base_search : R.string.search_url_button_text);
            fl_search_del.setVisibility(View.VISIBLE);
            rv_search.setAdapter(suggestionsAdapter);
        }
        else
        {
            tv_search.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(this, R.color.btn_search_cancle_selector));
            // onClick compares the button text with this exact string to choose between closing
            // and searching, so the label doubles as state.
            tv_search.setText(R.string.search_button_cancel);
            fl_search_del.setVisibility(View.GONE);
        }
        suggestionsAdapter.search(this, input);

        if(inputHelperView!=null)
            inputHelperView.setSuggestionsVisible(TextUtils.isEmpty(editable));

        // Each call with empty text builds and commits a new InputRecentFragment, so clearing the
        // box reloads the recent list.
        updateRecentVisibility(editable.toString().trim());
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);
        // The recent list places its long-press menu at the last touch point.
        android.support.v4.app.Fragment recent = getSupportFragmentManager().findFragmentById(R.id.layout_input_recent);
        if (recent instanceof InputRecentFragment)
            ((InputRecentFragment) recent).handleTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view)
    {
        setSwipeBackEnable(false);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        rv_search.setLayoutManager(layout);

        setupGestureDetector();

        // Created before setListener, which registers this activity on the adapter;
        // afterTextChanged also relies on it.
        suggestionsAdapter	= new SuggestionsAdapter();
        updateEngineIcon();
        et_search.postDelayed(new ShowKeyboardRunnable(this), 200L);

        setListener();
    }

    /**
     * True only when both strings parse as URLs with equal paths; hosts and queries are ignored,
     * so "/s?q=a" and "/s?q=b" match. Any parse failure, including the empty currentKeywordUrl,
     * gives false.
     */
    public boolean isShowKeywords(String currentSearchUrl, String url) {
        boolean isKeywords = false;
        try {
            URL url1 = new URL(currentSearchUrl);
            URL url2 = new URL(url);
            isKeywords = url1.getPath().equals(url2.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return isKeywords;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.tv_search, R.id.shadow_view, R.id.fl_search_del, R.id.layout_search_icon, R.id.tv_search_qrcode, R.id.tv_search_copy, R.id.tv_input_copy_open, R.id.ll_search_copy_item})
    public void onClick(View view)
    {
        String eventName;
        switch (view.getId())
        {
            case R.id.layout_search_icon:
                showSearchEngineDialog();
                break;

            case R.id.fl_search_del:
                et_search.setText("");
                break;

            // Both the clipboard row and its open button search the text shown in
            // tv_input_copy_url.
            case R.id.ll_search_copy_item:
            case R.id.tv_input_copy_open:
                performSearch(tv_input_copy_url.getText().toString());
                break;

            case R.id.shadow_view:
                onBackPressed();
                break;

            case R.id.tv_search:
                // With empty input afterTextChanged set the cancel label, so the button closes the
                // screen instead of searching.
                if (tv_search.getText().equals(getResources().getString(R.string.search_button_cancel)))
                    onBackPressed();
                else
                    performSearch(et_search.getText().toString().trim());
                break;

            case R.id.tv_search_qrcode:
                onBackPressed();
                EventBusHelper.postEvent(6010);
                eventName ="search_create_qr";
                AnalyticsManager.logEvent(eventName);
                break;

            case R.id.tv_search_copy:
                DeviceUtils.copyToClipboard(et_search.getText().toString());
                onBackPressed();
                ToastUtil.showToast(R.string.msg_copy_success);
                eventName = "search_copy";
                AnalyticsManager.logEvent(eventName);
                break;
        }
    }

    /**
     * Builds a popup edit menu above the title bar from the selection. Type 1 with no selected
     * text offers paste alone and toggles: an open menu is dismissed instead. Otherwise no
     * selection offers paste and paste-and-go; the whole text selected (e.g. "abc", 0 to 3) offers
     * copy, cut, paste and paste-and-go; a partial selection shows nothing.
     */
    final void showEditMenu(int type, String selectText) {
        String text = et_search.getText().toString();
        int length = text.length();
        int selectionStart = et_search.getSelectionStart();
        int selectionEnd = et_search.getSelectionEnd();
        List<String> result = new ArrayList();
        if (type == 1) {
            if (!TextUtils.isEmpty(selectText)) {
                return;
            }
            result.add(getResources().getString(R.string.search_paste));
            if (editMenu != null) {
                editMenu.dismiss();
                editMenu = null;
                return;
            }
        } else if (TextUtils.isEmpty(selectText)) {
            result.add(getResources().getString(R.string.search_paste));
            result.add(getResources().getString(R.string.search_paste_goto));
        } else if (selectionStart == 0 && selectionEnd == length) {
            result.add(getResources().getString(R.string.search_copy));
            result.add(getResources().getString(R.string.search_cut));
            result.add(getResources().getString(R.string.search_paste));
            result.add(getResources().getString(R.string.search_paste_goto));
        } else {
            return;
        }
        editMenu = new PopupMenuWindow(this);
        // A single-entry menu does not take focus from the window.
        if (result.size() == 1) {
            editMenu.setFocusable(false);
        }
        editMenu.setItems(result, new ContextMenuClickListener(this));
        editMenu.showAt(findViewById(R.id.layout_search_title));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set only on Android M and later; setTransparent runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StatusBarHelper.setStatusBarColor(this, ResourceUtils.getColor(R.color.address_bar_bg), 0);

        StatusBarHelper.setTransparent(this);

        initialUrl = getIntent().getStringExtra("url");
        // Without a url extra the tool row and shadow are hidden.
        if (TextUtils.isEmpty(initialUrl))
        {
            layout_search_tool.setVisibility(View.GONE);
            shadow_view.setVisibility(View.GONE);
        }
        else
        {
            // When the incoming page shares a path with the last engine search, the box shows the
            // latest recent keyword rather than the result URL; with no recent item it stays
            // empty.
            if(isShowKeywords(currentKeywordUrl, initialUrl))
            {
                InputRecentItem item = InputRecentDao.getInstance().getLatest();
                if(item!=null)
                    et_search.setText(item.content);
            }
            else
            {
                et_search.setText(initialUrl);
            }
            et_search.selectAll();
            layout_search_tool.setVisibility(View.VISIBLE);
            shadow_view.setVisibility(View.VISIBLE);
        }
        updateRecentVisibility(et_search.getText().toString().trim());
        fromClipboard   = getIntent()!=null && getIntent().getBooleanExtra("clipboard", false);
        if(fromClipboard)
        {
            String latestStr = ClipboardManager2.Companion.getInstance().getNewClipboardText();
            if(TextUtils.isEmpty(latestStr)==false)
            {
                ll_search_copy_item.setVisibility(View.VISIBLE);
                tv_input_copy_url.setText(latestStr);
            }
        }

        String shortcut = getIntent().getStringExtra("shortcut");
        if(!TextUtils.isEmpty(shortcut))
        {
            AnalyticsManager.logEvent("shortcut_search");
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        suggestionsAdapter = null;
    }

    @Override
    public boolean onEditorAction(TextView textView,int actionId, KeyEvent event)
    {
        // Every editor action, whatever the action id or key, triggers a search once on key down,
        // and returning true consumes it.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
            return true;
        searchKeyword(textView.getText().toString());
        return true;
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(SearchHotWordView.SearchHotWordEvent event)
    {
        if(event!=null && !TextUtils.isEmpty(event.getValue()))
        {
            performSearch(event.getValue());
        }
    }

    public void onSuggestChooseItem(String url)
    {
        // Fills the box and puts the cursor at the end; this fires the text watcher but does not
        // search.
        et_search.setText(url);
        et_search.setSelection(url.length());
    }

    public void onSuggestFastlinkItem(SuggestionsAdapter.SuggestionItem item)
    {
        if(item!=null)
        {
            // Fast links search by url while onSuggestItem searches by title; both go through
            // searchKeyword, which trims.
            searchKeyword(item.url);
            AnalyticsManager.logEventWithValue("search_fastlink_click","content", item.url);
        }
    }
    public void onSuggestItem(SuggestionsAdapter.SuggestionItem item)
    {
        if(item!=null)
        {
            searchKeyword(item.title);
        }
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Once the text differs from the url extra, the shadow and tool row are hidden; nothing in
        // this class shows them again, so retyping the url does not restore them.
        if (!TextUtils.isEmpty(initialUrl))
        {
            if(!initialUrl.equals(text.toString()))
            {
                findViewById(R.id.shadow_view).setVisibility(View.GONE);
                layout_search_tool.setVisibility(View.GONE);
            }
        }
    }

    void performSearch(String word)
    {
        // History skips empty input, incognito mode and home-page addresses; the analytics call
        // below still logs every call.
        if (!TextUtils.isEmpty(word) && !AppSettings.isIncognito() && !HomePageUtils.isHomePage(word))
        {
            InputRecentItem item = new InputRecentItem(word, System.currentTimeMillis());
            InputRecentDao.getInstance().saveInputRecent(item);
        }
        AnalyticsManager.logEventWithValue("search", "search_keyword", word);
        String value = word;
        // A plain word becomes the engine URL with its "%s" placeholder filled; an invalid URL
        // goes through URLUtil.guessUrl; a valid URL stays unchanged and leaves currentKeywordUrl
        // as it was.
        if(isWordSearch(value))
        {
            value = URLUtil.composeSearchUrl(value, SearchUtils.getSearchEngineUrl(), "%s");
            currentKeywordUrl    = value;
        }
        else if(!URLUtil.isValidUrl(value))
        {
            value = URLUtil.guessUrl(value);
            currentKeywordUrl    = "";
        }

        // Only a non-empty result is posted as event 1001, but the screen closes either way.
        if(!TextUtils.isEmpty(value))
        {
            EventBusHelper.postEvent(1001, value);
        }
        onBackPressed();
    }

    protected void setListener()
    {
        // Registers this activity as text watcher, editor-action listener and suggestion listener,
        // so suggestionsAdapter must already exist.
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        suggestionsAdapter.setListener(this);

        et_search.setOnClickListener(new SearchClickListener(this));
        et_search.setOnLongClickListener(new SearchLongClickListener(this));
        setupKeyboardListener();
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetector(this, new SearchGestureListener(this));
    }

    /**
     * Keeps the helper bar above the soft keyboard: a positive height creates the bar once,
     * bottom-aligned with a bottom margin equal to that height (700 puts it 700 px above the
     * root's bottom), and passes the height on; zero or less hides it.
     */
    void updateInputHelper( int keyboardHeight)
    {
        if(inputHelperView!=null)
        {
            // In landscape an existing bar is hidden and the height is not applied at all.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                inputHelperView.setVisibility(View.GONE);
                return ;
            }

            inputHelperView.setVisibility(View.VISIBLE);

            ObjectAnimator oa = ObjectAnimator.ofFloat(inputHelperView, "alpha",new float[]{ 0.f, 1.f});
            oa.setDuration(250);
            oa.start();
        }

        if(keyboardHeight>0)
        {
            if(inputHelperView==null)
            {
                inputHelperView = new InputHelperView(SearchActivity.this);
                inputHelperView.setInputView(et_search);

                RelativeLayout.LayoutParams rp	= new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rp.bottomMargin	= keyboardHeight;
                rootView.addView(inputHelperView, rp);

                ObjectAnimator oa = ObjectAnimator.ofFloat(inputHelperView, "alpha",new float[]{ 0.f, 1.f});
                oa.setDuration(250);
                oa.start();
            }

            inputHelperView.setVisibility(View.VISIBLE);
            // Later heights reach the bar only through setKeyBoardHeight; the margin set at
            // creation is not changed here.
            inputHelperView.setKeyBoardHeight(keyboardHeight);
        }
        else
        {
            if(inputHelperView!=null)
            {
                inputHelperView.setVisibility(View.GONE);
            }
        }
    }

    /** Shows the chosen engine's icon in the search bar. */
    final void updateEngineIcon()
    {
        // A null icon leaves whatever image the view already shows.
        byte[] icon = SearchUtils.getEngineIcon(AppSettings.getSearchEngine());
        if (icon != null)
            BitmapUtil.setImageBytes(ivSearchIcon, icon);
    }

    private void searchKeyword(String word)
    {
        performSearch(word.trim());
    }

    private void setupKeyboardListener()
    {
        KeyboardUtils.addKeyboardListener(this, new KeyboardHeightListener(this));
    }

    private void updateRecentVisibility(String input)
    {
        if(TextUtils.isEmpty(input))
        {
            rv_search.setVisibility(View.GONE);
            layout_input_recent.setVisibility(View.VISIBLE);

            // A new fragment replaces the old one on every empty call, with
            // RecentItemClickListener set before the commit.
            InputRecentFragment irf   =  new InputRecentFragment();
            irf.setOnItemClickListener(new RecentItemClickListener(this));
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.layout_input_recent, irf);
            trans.commit();
        }
        else
        {
            layout_input_recent.setVisibility(View.GONE);
            rv_search.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchEngineDialog()
    {
        try
        {
            final JSONArray list	= SearchUtils.getSearchEngines();
            if(list==null || list.size()==0)
                return;

            View layout = ResourceUtils.getLayout(R.layout.dialog_search_engine);
            ListView nameListview   =  layout.findViewById(R.id.lv_search_engine);
            nameListview.setAdapter(new SearchEngineAdapter(list));

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setCancelButton(R.string.base_cancel, null);
            builder.setCustomView(layout);

            final CustomDialog dialog = builder.create();
            builder.setButtonsVisibility(View.GONE);
            builder.setContentMargin(0);
            dialog.showDialog();

            // The item listener is attached after showing and receives the dialog along with this
            // activity.
            nameListview.setOnItemClickListener(new DialogItemClickListener(this, dialog));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Normalizes and trims with UrlHelper, treats empty as not a word search, and returns true
     * only when the text matches neither Patterns.WEB_URL nor UrlHelper.PATTERN; address-shaped
     * text takes the URL path in performSearch.
     */
    public static boolean isWordSearch(String input)
    {
        input = UrlHelper.normalize(input).trim();
        if (TextUtils.isEmpty(input))
            return false;

        boolean wordSearch = false;
        if(!Patterns.WEB_URL.matcher(input).matches()
                && !UrlHelper.PATTERN.matcher(input).matches())
            wordSearch = true;

        return wordSearch;
    }

    /**
     * Adapter for the engine dialog: each array element is a JSON object whose "t" string is the
     * name and whose "icon" string SearchUtils.toIconBytes turns into image bytes; the row at the
     * default index gets the check icon.
     */
    public class SearchEngineAdapter extends BaseAdapter
    {
        private int defaultIndex = 0;

        public JSONArray engines;

        public SearchEngineAdapter(JSONArray engines)
        {
            this.engines 	= engines;
            // Read once at construction, so the mark does not follow a default changed while the
            // dialog is open.
            defaultIndex    = AppSettings.getDefaultEngineIndex();
        }

        public int getCount()
        {
            if(engines==null || engines.size()==0)
                return 0;

            return engines.size();
        }

        public JSONObject getItem(int position)
        {
            return (JSONObject) engines.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            SelectItemHolder viewHolder;
            if (null == convertView)
            {
                LayoutInflater mInflater = LayoutInflater.from(BrowserApp.getAppContext());
                convertView = mInflater.inflate(R.layout.base_select_list_item, parent, false);
                viewHolder = new SelectItemHolder();
                viewHolder.engineIcon = convertView.findViewById(R.id.iv_select_item);
                viewHolder.engineName = convertView.findViewById(R.id.tv_select_item);
                viewHolder.allowIcon = convertView.findViewById(R.id.iv_select_allow);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (SelectItemHolder) convertView.getTag();
            }

            viewHolder.engineIcon.setVisibility(View.VISIBLE);
            String name = getItem(position).getString("t");
            String icon = getItem(position).getString("icon");
            byte[] bytes = SearchUtils.toIconBytes(icon);
            BitmapUtil.setImageBytes(viewHolder.engineIcon, bytes);
            viewHolder.engineName.setText(name);
            // Both branches set the check icon, so a recycled row never keeps the mark from its
            // earlier position.
            if(position==defaultIndex)
            {
                viewHolder.allowIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.allowIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds a row's icon, name and check views, stored as the row's tag so recycled rows skip the
     * lookups.
     */
    public class SelectItemHolder {
        ImageView engineIcon;
        TextView engineName;
        ImageView allowIcon;
    }
}

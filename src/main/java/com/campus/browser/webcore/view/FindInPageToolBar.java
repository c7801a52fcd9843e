/*
 * Find-in-page bar built from an inflated layout that holds a search field, up and down buttons, a
 * match counter and a cancel label. It drives search on the web view taken from MixedWebView. Each
 * text change clears old matches, starts an asynchronous search and registers this bar as the find
 * listener, whose results set the counter. Up and down step through matches. Cancel detaches the
 * bar from its parent and clears highlights. Focusing and showing the keyboard are deferred to
 * FocusSearchRunnable, and editor actions go to SearchEditorActionListener.
 */
package com.campus.browser.webcore.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.util.DeviceUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;

public class FindInPageToolBar extends LinearLayout implements View.OnClickListener, TextWatcher, WebView.FindListener,
        IX5WebViewBase.FindListener {
    private TextView cancelView;
    /**
     * Package-private so FocusSearchRunnable and SearchEditorActionListener can reach it.
     */
    EditText searchEdit;
    private ImageView upButton;
    private TextView matchCountView;
    private ImageView downButton;
    /**
     * Set to null when getIWebView throws; every use inside this class checks for null first.
     */
    WebViewBridge webView;

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public FindInPageToolBar(Context context, MixedWebView mixedWebView) {
        super(context);
        View.inflate(context, R.layout.layout_findpage_bar, this);
        searchEdit = findViewById(R.id.et_findpage);
        upButton = findViewById(R.id.btn_findpage_up);
        downButton = findViewById(R.id.btn_findpage_down);
        cancelView = findViewById(R.id.tv_findpage_cancle);
        matchCountView = findViewById(R.id.tv_findpage_num);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        try {
            webView = mixedWebView.getIWebView();
            // Cleared before the watcher is attached, so this reset does not start a search.
            searchEdit.setText("");
            searchEdit.addTextChangedListener(this);
            // Runs 200 ms later. The runnable checks that the context is still valid before
            // resuming timers, focusing and showing the keyboard. It is only posted if getIWebView
            // did not throw.
            searchEdit.postDelayed(new FocusSearchRunnable(this, context), 200L);
        } catch (Exception e) {
            e.printStackTrace();
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == upButton) {
            if (webView == null) {
                return;
            }
            webView.findNext(false);
        } else if (v == downButton) {
            if (webView == null) {
                return;
            }
            webView.findNext(true);
        } else if (v == cancelView) {

            // Detaching happens even without a web view. Clearing highlights and hiding the
            // keyboard need one.
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            if (webView != null) {
                webView.clearMatches();
                DeviceUtils.hideKeyboard(searchEdit);
            }
        }
    }

    /**
     * activeMatchOrdinal is zero-based, so (0, 5) shows "1/5" and (4, 5) shows "5/5". Any count of
     * zero or less shows "0/0".
     */
    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        if (numberOfMatches > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(activeMatchOrdinal + 1);
            sb.append("/");
            sb.append(numberOfMatches);
            matchCountView.setText(sb.toString());
            return;
        }
        matchCountView.setText("0/0");
    }

    /**
     * Every keystroke restarts the search for the whole current text, after first clearing the
     * previous highlights.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (webView != null) {
            webView.clearMatches();
            webView.findAllAsync(charSequence.toString());
            // The listener is set again after each new search.
            webView.setFindListener(this);
        }
    }

}

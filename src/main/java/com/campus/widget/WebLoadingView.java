/*
 * Shows one of three inflated states: a loading spinner, a network error with a reload button, or
 * a service error. Each show method sets all three visibilities together, so any call leaves just
 * one of them visible. Both constructors inflate the same layout, wire the reload button to this
 * view and start in showLoadingState, so the first state depends on connectivity at creation.
 */
package com.campus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.core.util.NetworkUtil;

import com.campus.base.R;
import com.campus.widget.loading.AVLoadingIndicatorView;

public class WebLoadingView extends LinearLayout implements View.OnClickListener{

    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout netErrorLayout;
    private Button reloadButton;

    private Context context;

    private OnReLoadListener reloadListener;
    private LinearLayout serviceErrorLayout;

    public WebLoadingView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_load_page, this);

        loadingIndicator = findViewById(R.id.avloadingindicatorview);
        netErrorLayout = findViewById(R.id.layout_net_error);
        serviceErrorLayout = findViewById(R.id.layout_service_error);

        reloadButton = findViewById(R.id.btn_net_error);
        reloadButton.setOnClickListener(this);
        showLoadingState();
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_load_page, this);

        loadingIndicator =  findViewById(R.id.avloadingindicatorview);
        netErrorLayout = findViewById(R.id.layout_net_error);
        serviceErrorLayout = findViewById(R.id.layout_service_error);

        reloadButton = findViewById(R.id.btn_net_error);
        reloadButton.setOnClickListener(this);
        showLoadingState();
    }


    /**
     * Chooses the spinner or the network error from connectivity at call time. The service error
     * layout is hidden.
     */
    public void showLoadingState(){
        serviceErrorLayout.setVisibility(View.GONE);
        if (NetworkUtil.isConnected()) {
            loadingIndicator.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
        }else {
            netErrorLayout.setVisibility(View.VISIBLE);
            loadingIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the network error whatever the actual connectivity, unlike showLoadingState.
     */
    public void showNetError(){
        serviceErrorLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
    }

    /** A failed load: the network error with its reload button. */
    public void showError() {
        showNetError();
    }

    /** A load that brought nothing: the service error text. */
    public void showEmpty() {
        showServiceError();
    }

    /**
     * This state has no reload handling here; only the network error's button is listened to.
     */
    public void showServiceError() {
        netErrorLayout.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);
        serviceErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Reload works only after setOnReLoadListener; without a listener, a tap changes nothing.
        if (v == reloadButton) {
            if (reloadListener != null) {
                // The state is reset before the callback, so a listener that calls showError or
                // showEmpty during onReLoad is not overwritten afterwards. When still offline,
                // this shows the network error again.
                showLoadingState();
                reloadListener.onReLoad();
            }
        }
    }

    /**
     * Passing null turns reload taps off.
     */
    public void setOnReLoadListener(OnReLoadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface OnReLoadListener {
        void onReLoad();
    }


}

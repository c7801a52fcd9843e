/*
 * Home page header with a search bar, a scan icon and a WeatherHeaderView inserted at the top of
 * its container. A click on the scan icon posts event 5002. A click on the search bar opens
 * SearchActivity with a "clipboard" extra and logs "home_search". A rate passed to
 * updateTranslation moves the whole header up and shrinks the search bar's bottom margin.
 */
package com.campus.website.nav;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.AnalyticsManager;
import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;

import com.campus.activity.search.SearchActivity;
import com.campus.base.R;
import com.campus.util.EventBusHelper;
import com.campus.widget.home.WeatherHeaderView;

public class HomeHeaderView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout container;
    private int headerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.home_top_header_height);

    int margin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_8);
    private RelativeLayout searchBar;
    private LinearLayout searchLayout;
    private TextView searchText;
    private ImageView scanIcon;
    private WeatherHeaderView weatherHeader = null;

    public HomeHeaderView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (v == scanIcon) {
            EventBusHelper.postEvent(5002);
        } else if (v == searchBar) {
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("clipboard", true);
            context.startActivity(intent);
            AnalyticsManager.logEvent("home_search");
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_website_header, this);
        container = findViewById(R.id.layout_home_header);
        searchBar = findViewById(R.id.rlayout_website_search);
        searchLayout = findViewById(R.id.layout_search);
        searchText = findViewById(R.id.tv_search);
        scanIcon = findViewById(R.id.iv_search_scan);
        searchBar.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        setBackgroundColor(ResourceUtils.getColor(R.color.home_head_bg));
        // The weather view goes in at index 0, above the inflated children. Cached weather is
        // shown first, and the slide-in starts before refreshWeather is called.
        container.addView(weatherHeader = new WeatherHeaderView(getContext()), 0);
        weatherHeader.showCachedWeather();
        animateWeatherIn();
        weatherHeader.refreshWeather();
    }

    private void animateWeatherIn() {
        // The weather view starts 80dp above its place and slides back down over 300 ms after a
        // 300 ms delay.
        int offset = DensityUtils.dpToPx(80.0F);
        weatherHeader.setTranslationY(-offset);
        weatherHeader.animate().translationY(0).setDuration(300).setStartDelay(300);
    }

    public void refreshWeather() {
        if (weatherHeader != null) {
            weatherHeader.refreshWeather();
        }
    }

    public void updateTranslation(Float rate) {
        // Example: with rate 0.5 and a header of 200px, the view moves up 100px. In both branches
        // the margin value equals the rate.
        setTranslationY(-headerHeight * rate);
        if (rate == 1) {
            setSpringMarginValue(1.0f);
        } else {
            setSpringMarginValue((headerHeight * rate) * 1.0f / headerHeight);
        }
    }

    /**
     * 设置弹簧效果距离
     */
    public void setSpringMarginValue(float value) {
        LayoutParams p = (LayoutParams) searchBar.getLayoutParams();
        // A value of 0 keeps the full margin and a value of 1 halves it; for example, a 16px
        // margin with value 0.5 gives 16 - 4 = 12px.
        p.bottomMargin = (int) (margin - (value * margin / 2));
        searchBar.requestLayout();
    }
}

/*
 * Shows temperature, city and an air or alert line, or a location prompt when no area is chosen.
 * refreshWeather reads the stored area id and enqueues a request. Its WeatherCallback stores the
 * response and calls showCachedWeather, which parses the stored JSON and fills the texts; any
 * failure there falls back to the prompt. Taps on the weather texts open the weather page in
 * BrowserActivity, and a tap on the prompt opens a fixed page there.
 */
package com.campus.widget.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.campus.activity.BrowserActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.service.AssistService;
import com.campus.website.nav.NavConfig;

public class WeatherHeaderView extends LinearLayout implements View.OnClickListener {
    public WeatherHeaderView(Context context) {
        this(context, null);
    }

    private TextView tempText, temperatureText, cityText, airText, locationText;
    private LinearLayout tempCityLayout;
    private ColorStateList airDefaultTextColors;

    public WeatherHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_weather_header, this);
        tempCityLayout = findViewById(R.id.layout_temp_city_dec);
        tempText = findViewById(R.id.tv_weather_tmp);
        temperatureText = findViewById(R.id.view_temperature);

        cityText = findViewById(R.id.tv_weather_city);
        airText = findViewById(R.id.tv_weather_air);
        // The layout's original colors are kept so that showCachedWeather can undo the warning
        // color an earlier alert set.
        airDefaultTextColors = airText.getTextColors();
        locationText = findViewById(R.id.tv_get_location);
        tempText.setOnClickListener(this);
        tempCityLayout.setOnClickListener(this);
        locationText.setOnClickListener(this);
    }

    public void refreshWeather() {
        try {
            String areaId = PreferenceHelper.getString("key_weather_area_id", "");
            // Without an area id no request is sent, and only the location prompt is shown.
            if (TextUtils.isEmpty(areaId)) {
                locationText.setVisibility(View.VISIBLE);
                tempText.setVisibility(View.GONE);
                tempCityLayout.setVisibility(View.GONE);
                temperatureText.setVisibility(View.GONE);
                return;
            }
            // The current time in the query gives each request a distinct URL.
            String url = String.format("http://tianqi.2345.com/t/tq_common_json/%1s.json?timestamp=%2s", areaId, System.currentTimeMillis());
            // Tagged with the package name and answered through WeatherCallback, which stores the
            // body and redraws this view.
            HttpRequest request = new HttpRequest.RequestBuilder().url(url).tag(BrowserApp.getAppContext().getPackageName()).cache(false).callback(new WeatherCallback(this)).build();
            HttpDispatcher.getInstance().enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCachedWeather() {
        try {
            // Reads whatever was last stored under "weather"; if parsing fails or day1 is absent,
            // the exception goes to the catch below.
            com.alibaba.fastjson.JSONObject j = JSON.parseObject(NavConfig.getString(getContext(), "weather"));
            String city = j.getString("area");
            String temp = j.getString("temp");
            String alert = j.getString("alert");
            // The air line defaults to the weather text of the day1 object, and an alert below may
            // replace it.
            String aqi = j.getJSONObject("day1").getString("weather");
            cityText.setText(city);
            tempText.setText(temp);
            airText.setText(aqi);
            // Reset on each call so an earlier alert's warning color does not remain when the
            // current data has none.
            airText.setTextColor(airDefaultTextColors);
            if (!TextUtils.isEmpty(alert)) {
                String alertText = "";
                // The four marker strings are checked in this order. The first one found is
                // removed from the text and picks the matching warning background, so any later
                // marker in the same alert stays in the text.
                if (alert.contains("\u84dd\u8272")) {
                    alertText = alert.replace("\u84dd\u8272", "");
                    airText.setBackgroundResource(R.drawable.warning_blue);
                } else if (alert.contains("\u9ec4\u8272")) {
                    alertText = alert.replace("\u9ec4\u8272", "");
                    airText.setBackgroundResource(R.drawable.warning_yellow);
                } else if (alert.contains("\u6a59\u8272")) {
                    alertText = alert.replace("\u6a59\u8272", "");
                    airText.setBackgroundResource(R.drawable.warning_orange);
                } else if (alert.contains("\u7ea2\u8272")) {
                    alertText = alert.replace("\u7ea2\u8272", "");
                    airText.setBackgroundResource(R.drawable.warning_red);
                } else {
                    // With no known marker, alertText stays empty, so the day1 text remains, shown
                    // with no background and no padding.
                    airText.setBackgroundResource(0);
                    airText.setPadding(0, 0, 0, 0);
                }
                // Alert text is cut to 6 characters, so 8 characters show the first 6. An alert
                // made only of the marker leaves alertText empty, so the day1 text stays on the warning
                // background.
                if (!TextUtils.isEmpty(alertText)) {
                    if (alertText.length() > 6) {
                        alertText = alertText.substring(0, 6);
                    }
                    airText.setText(alertText);
                    airText.setTextColor(ResourceUtils.getColor(R.color.weather_warning_text_color));
                }
            } else {
                // With no alert, background and padding are cleared so a warning look from an
                // earlier call does not remain.
                airText.setBackgroundResource(0);
                airText.setPadding(0, 0, 0, 0);
            }
            tempText.setVisibility(View.VISIBLE);
            tempCityLayout.setVisibility(View.VISIBLE);
            temperatureText.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.GONE);
        } catch (Exception e1) {
            // Any failure above hides the weather views and shows the location prompt instead.
            e1.printStackTrace();
            tempText.setVisibility(View.GONE);
            tempCityLayout.setVisibility(View.GONE);
            temperatureText.setVisibility(View.GONE);
            locationText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Temperature and city taps open the page AssistService supplies; the prompt opens a fixed
        // page. Both start BrowserActivity from this view's context.
        if (v == tempText || v == tempCityLayout) {
            Intent it = new Intent(getContext(), BrowserActivity.class);
            it.putExtra("url", AssistService.getWeatherWebPageUrl());
            getContext().startActivity(it);
        } else if (v == locationText) {
            Intent it = new Intent(getContext(), BrowserActivity.class);
            it.putExtra("url", "http://waptianqi.2345.com/navigation/");
            getContext().startActivity(it);
        }
    }
}

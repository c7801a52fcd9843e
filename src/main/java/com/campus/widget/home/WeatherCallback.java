/*
 * Handles one weather response. A successful body is stored under "weather" through NavConfig, and
 * the view is then redrawn from the stored value, so a failed request redraws the last stored
 * weather.
 */
package com.campus.widget.home;

import app.net.http.HttpRequest;

import com.campus.website.nav.NavConfig;

class WeatherCallback extends HttpRequest.DataCallback {
    final WeatherHeaderView weatherView;

    WeatherCallback(WeatherHeaderView weatherHeaderView) {
        super();
        this.weatherView = weatherHeaderView;
    }

    @Override
    public void onResponse(boolean isSuccess, String responseString) {
        if (isSuccess) {
            NavConfig.putStringIfPresent(this.weatherView.getContext(), "weather", responseString);
        }
        this.weatherView.showCachedWeather();
    }
}

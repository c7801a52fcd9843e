/*
 * Each timer tick logs and starts AssistService with the application context, using an explicit
 * intent built from the quick search service.
 */
package com.campus.service;

import android.content.Intent;

import app.core.util.Logger;

import com.campus.base.BrowserApp;

import java.util.TimerTask;

public final class WeatherTimerTask extends TimerTask {
	
	final QuickSearchService service;

	WeatherTimerTask(QuickSearchService service){
		this.service=service;
	}

	@Override
	public void run() {
        Logger.log("initWeatherTimer...");
        AssistService.Companion.startService(BrowserApp.getAppContext(),new Intent(service,AssistService.class));
	}
}

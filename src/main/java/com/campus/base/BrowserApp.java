/*
 * Sets up process-wide state in onCreate and hands out the application context, a lazily made
 * main-thread Handler and a lazily made cached thread pool through static getters.
 */
package com.campus.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.campus.receiver.InitApkBroadCastReceiver;
import com.campus.service.AssistService;

import app.common.settings.AppSettings;
import app.core.AppContext;

/**
 * The application: keeps the app context, a main-thread handler and a background executor for
 * the whole tree, and does the start-up that the rest of the code expects.
 */
public class BrowserApp extends Application {
    private static BrowserApp instance;
    private static Handler handler;
    private static ExecutorService globalExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the start-up calls below can already reach getAppContext; it returns null
        // before onCreate.
        instance = this;
        AppContext.getInstance().setContext(this);
        AppSettings.configureDownload();
        InitApkBroadCastReceiver.register(this);
        AssistService.startService(this, new Intent(this, AssistService.class));
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static synchronized Handler getHandler() {
        // Synchronized, so racing callers share one Handler bound to the main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static synchronized void executeOnGlobalExecutor(Runnable runnable) {
        if (globalExecutor == null) {
            // A cached pool starts threads as needed and reuses idle ones, so tasks never wait for
            // a free worker.
            globalExecutor = Executors.newCachedThreadPool();
        }
        globalExecutor.execute(runnable);
    }
}

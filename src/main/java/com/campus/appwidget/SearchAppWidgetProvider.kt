/*
 * A home-screen search widget. On each update it inflates the search-box layout and binds a tap on
 * the box to a PendingIntent that opens BrowserActivity with a widget-specific action. It then
 * pushes that view to every widget id passed in. The other lifecycle callbacks only defer to the
 * base class.
 */
package com.campus.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.campus.activity.BrowserActivity
import com.campus.base.R

/**
 * 描述：桌面窗口小部件
 */
class SearchAppWidgetProvider : AppWidgetProvider() {
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        val remoteViews = RemoteViews(context?.packageName, R.layout.layout_search_appwidget)
        remoteViews.setOnClickPendingIntent(R.id.search_box, createSearchPendingIntent(context))
        // One RemoteViews serves all ids in the array; if appWidgetManager is null nothing is
        // pushed.
        appWidgetManager?.updateAppWidget(appWidgetIds, remoteViews)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * 点击搜索栏
     */
    private fun createSearchPendingIntent(context: Context?): PendingIntent {
        val intent = Intent().setClass(context!!, BrowserActivity::class.java)
            .apply {
                // This action marks the Intent as a launch from the widget's search box.
                action = "app_widget_search"
            }
        // With request code 0 and FLAG_UPDATE_CURRENT, every update reuses one PendingIntent and
        // replaces its extras rather than creating another.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
    }
}

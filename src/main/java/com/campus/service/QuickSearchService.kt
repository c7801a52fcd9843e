/*
 * Keeps a foreground notification that shows weather and one hot search word, both taken from
 * AssistService, each with its own tap target into BrowserActivity. Callers go through
 * startService, which respects the quick-search setting and uses the foreground start on Android O
 * and later. onCreate and every onStartCommand then call refreshNotification, which builds the
 * layout for the current state and posts it with startForeground. In the WEATHER state onCreate
 * also schedules two Timers whose tasks receive this service, and onDestroy cancels them before
 * removing the notification.
 */
package com.campus.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import app.core.util.Logger
import app.notification.NotificationStrings
import app.common.settings.AppSettings
import com.campus.activity.BrowserActivity
import com.campus.base.R
import java.util.Timer
import java.util.TimerTask

class QuickSearchService : Service() {

    companion object {

        /**
         * Separate request codes, along with separate actions, keep the hot-word and weather
         * PendingIntents apart, so FLAG_UPDATE_CURRENT on one never replaces the other's extras.
         */
        const val HOT_WORD_REQUEST_CODE = 1
        const val WEATHER_REQUEST_CODE = 0

        /**
         * This is 20000 ms, so the hot-word task first runs 20 seconds after scheduling and then
         * every 20 seconds.
         */
        const val HOT_WORDS_INTERVAL_TIME = 10 * 2000L
        const val HOT_WORDS_COUNT = 20

        /**
         * Returns without starting anything when quick search is disabled. A foreground start
         * obliges the service to call startForeground promptly, which refreshNotification does
         * from onCreate and onStartCommand. Any exception is only printed.
         */
        @JvmStatic
        fun startService(context: Context?, intent: Intent?) {
            try {
                if (!AppSettings.isQuickSearchEnabled()) {
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(intent)
                } else {
                    context?.startService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun stopService(context: Context?, intent: Intent?) {
            try {
                context?.stopService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each Timer is paired with its task; both stay null until started and go back to null in
     * cancelTimers, so the start methods can build a fresh pair.
     */
    var mWehaerTimer: Timer? = null
    var mWeatherTimerTask: TimerTask? = null
    var mHotWordsTimer: Timer? = null
    var mHotWordsTimrTask: TimerTask? = null
    var hotWordIndex = 1 //从1开始
    /**
     * Selects both the layout built in refreshNotification and whether onCreate schedules any
     * timers.
     */
    var state = State.WEATHER

    enum class State {
        WEATHER, CONSTELLATION
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The notification is posted before the timers are scheduled. The CONSTELLATION state
        // schedules no timers.
        refreshNotification()
        when (state) {
            State.WEATHER -> {
                startWeatherTimer()
                startHotWordsTimer()
            }
            State.CONSTELLATION -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A Timer runs its tasks on its own thread, so without this cancel they would keep firing
        // after the service is gone. stopForeground(true) also removes the notification.
        cancelTimers()
        this.stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start request rebuilds the notification, including the ones the cache callbacks
        // send after saving new data. START_STICKY asks the system to recreate the service if it
        // is killed.
        refreshNotification()
        return START_STICKY
    }

    fun refreshNotification() {
        try {
            val notification = when (state) {
                State.WEATHER -> {
                    buildQuickNotification()
                }
                State.CONSTELLATION -> {
                    buildConstellationNotification()
                }
            }
            // One id on every refresh, so the same notification is replaced and never duplicated;
            // download notifications use the positive row ids, so this one is negative.
            this.startForeground(-1, notification)
        } catch (e: Exception) {
            Logger.log("showQuickNotification===$e")
            this.stopForeground(true)
        }
    }

    private fun buildConstellationNotification(): Notification {
        val context = applicationContext
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on every build still leaves one channel. Vibration, lights and sound are all switched
        // off.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = NotificationStrings.searchChannelName
            val notificationChannel = NotificationChannel(
                "channel_quick_search_id",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = NotificationStrings.searchChannelDesc
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(false)
            notificationChannel.vibrationPattern = longArrayOf(0L)
            notificationChannel.setSound(null, null)
            val notificationManager = context.getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_constellation_item)
        // Ongoing stops the user from swiping the notification away, and onlyAlertOnce keeps each
        // rebuild from alerting again.
        val builder = NotificationCompat.Builder(applicationContext, "channel_quick_search_id")
        builder.setContent(remoteViews)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.icon)
        builder.setOnlyAlertOnce(true)
        return builder.build()
    }

    private fun buildQuickNotification(): Notification {
        val context = applicationContext
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val name = NotificationStrings.searchChannelName
            val notificationChannel = NotificationChannel(
                "channel_quick_search_id",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = NotificationStrings.searchChannelDesc
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(false)
            notificationChannel.vibrationPattern = longArrayOf(0L)
            notificationChannel.setSound(null, null)
            val notificationManager = context.getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_quick_search)
        // Each binder catches its own errors, so a failure in the weather part still leaves the
        // hot-word views set, and the other way round.
        bindWeather(remoteViews)
        bindHotWord(remoteViews)
        val builder = NotificationCompat.Builder(applicationContext, "channel_quick_search_id")
        builder.setContent(remoteViews)
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setOngoing(true)
        builder.setSmallIcon(R.drawable.icon)
        builder.setOnlyAlertOnce(true)
        return builder.build()
    }

    private fun bindHotWord(remoteViews: RemoteViews) {
        try {
            val searches = AssistService.getHotWords()
            // hotWordIndex is 1-based, so an index of 1 reads searches[0]. An empty list or an
            // index past the end throws, and the catch below logs it, leaving the text and click
            // target unset.
            val hotWordItem = searches[hotWordIndex - 1]
            // When the title is empty, the keyword is shown instead.
            remoteViews.setTextViewText(
                R.id.tv_quick_search, if (!TextUtils.isEmpty(
                        hotWordItem.title
                    )
                ) hotWordItem.title else hotWordItem.keyword
            )
            // NEW_TASK is needed because the activity is launched from a service rather than an
            // activity. The item goes along as the serializable extra info, and the action
            // separates a hot-word tap from a weather tap.
            val intent = Intent(this, BrowserActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("info", hotWordItem)
            intent.putExtras(bundle)
            intent.action = "action_quick_search_hot_word"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(
                this,
                HOT_WORD_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            remoteViews.setOnClickPendingIntent(R.id.tv_quick_search, pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("update hot word error===" + e.toString())
        }
    }

    private fun bindWeather(remoteViews: RemoteViews) {
        try {
            val weather = AssistService.getWeatherInfo()
            if (weather != null) {
                remoteViews.setViewVisibility(R.id.rl_quick_weather, View.VISIBLE)
                remoteViews.setTextViewText(R.id.tv_tmp, weather.temp)
                remoteViews.setTextViewText(R.id.tv_area, weather.city)
                remoteViews.setTextViewText(R.id.tv_air, weather.weather)
                val `in` = Intent(this, BrowserActivity::class.java)
                `in`.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val all = Bundle()
                all.putSerializable("info", weather)
                `in`.putExtras(all)
                `in`.action = "action_quick_search_weather"
                val pi = PendingIntent.getActivity(
                    this,
                    WEATHER_REQUEST_CODE,
                    `in`,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(R.id.rl_quick_weather, pi)
            } else {
                // With no weather data, the whole weather block is hidden.
                remoteViews.setViewVisibility(R.id.rl_quick_weather, View.GONE)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Logger.log("update weather error===" + e.toString())
        }
    }

    private fun cancelTimers() {
        // Both Timer.cancel and TimerTask.cancel are called. Setting the fields to null lets the
        // guards in the start methods create new ones later.
        mWehaerTimer?.cancel()
        mWehaerTimer = null
        mWeatherTimerTask?.cancel()
        mWeatherTimerTask = null
        mHotWordsTimer?.cancel()
        mHotWordsTimer = null
        mHotWordsTimrTask?.cancel()
        mHotWordsTimrTask = null
    }

    private fun startHotWordsTimer() {
        // A new pair is scheduled only when one half is missing, so repeated calls don't stack
        // timers. A cancelled Timer can't be reused, which is why a new one is always created
        // here.
        if (mHotWordsTimer == null || mHotWordsTimrTask == null) {
            mHotWordsTimer = Timer()
            mHotWordsTimrTask = HotWordTimerTask(this)
            mHotWordsTimer?.schedule(
                mHotWordsTimrTask,
                HOT_WORDS_INTERVAL_TIME,
                HOT_WORDS_INTERVAL_TIME
            )
        }
    }

    private fun startWeatherTimer() {
        if (mWehaerTimer == null || mWeatherTimerTask == null) {
            mWehaerTimer = Timer()
            mWeatherTimerTask = WeatherTimerTask(this)
            // 1800000 ms is 30 minutes, used both as the first delay and as the period.
            mWehaerTimer?.schedule(mWeatherTimerTask, 1800000L, 1800000L)
        }

    }

}

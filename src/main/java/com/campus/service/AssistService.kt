/*
 * Sends background HTTP requests for search hot words and weather, chosen by a status extra on
 * each intent, and hands each response to a cache callback built with this service. The companion
 * functions work the other way: they read JSON that LocalCacheManager holds under fixed keys and
 * turn it into WeatherItem and HotWordItem beans, or build the weather page address from stored
 * preferences. Callers start it through startService.
 */
package com.campus.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.net.http.HttpDispatcher
import app.net.http.HttpRequest
import app.core.util.Logger
import app.core.util.PreferenceHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.campus.bean.HotWordItem
import com.campus.bean.WeatherItem
import com.campus.util.LocalCacheManager
import java.util.Timer

class AssistService : IntentService("assist_service") {
    var countTimer: Timer? = null
    var countNum: Int = 0
    var TAG_NAME = "AssistService"
    val retryService = RetryConfig()
    /**
     * Starts as DEFAULT and is replaced only by an AssistStatus extra, so it carries over between
     * intents handled by this instance.
     */
    var status = AssistStatus.DEFAULT
    val maxNum = 3

    /**
     * 接口请求的状态
     */
    enum class AssistStatus{
        DEFAULT,WEATHER,HOTWORDS
    }

    override fun onHandleIntent(intent: Intent?) {
        // 读取status
        var s = intent?.getSerializableExtra("status")
        if (s is AssistStatus) {
            status = s
        }
        // DEFAULT sends hot words then weather, WEATHER sends weather only, and HOTWORDS returns
        // before any request.
        when (status) {
            AssistStatus.DEFAULT -> {
                requestHotWords()
            }
            AssistStatus.WEATHER -> {
                var pin=intent?.getStringExtra("cid")
                //todo:暂时不做传值，使用用户本地缓存好的天气
            }
            else -> return
        }
        requestWeather()
    }

    private fun requestHotWords() {
        HttpDispatcher.getInstance().send(HttpRequest.RequestBuilder().apply {
            url("http://top.baidu.com/mobile_v2/buzz?b=1&c=515")
            callback(HotWordCacheCallback(this@AssistService))
        }.build())
    }

    fun requestWeather() {
        // 获取缓存的地区编码
        var areaId = PreferenceHelper.getString("key_weather_area_id", "")
        // With no stored area code nothing is sent; otherwise the current time in milliseconds
        // fills the timestamp parameter, so each request URL differs.
        if (!TextUtils.isEmpty(areaId)) {
            var weather = String.format("http://tianqi.2345.com/t/tq_common_json/%1s.json?timestamp=%2s", areaId, System.currentTimeMillis())
            HttpDispatcher.getInstance().send(HttpRequest.RequestBuilder().apply {
                url(weather)
                callback(WeatherCacheCallback(this@AssistService))
            }.build())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("onDestroy...")
    }

    companion object {
        const val MAX_HOT_WORD_COUNT = 20// 热词总数

        /**
         * 启动服务
         */
        @JvmStatic
        fun startService(context: Context?, intent: Intent?) {
            // A null context is ignored, and any exception from startService is logged and
            // swallowed, so callers get no failure signal.
            if (context == null) {
                return
            }
            try {
                context.startService(intent)
            } catch (e: Exception) {
                Logger.log("start AssistService error...")
            }

        }

        /**
         * Synchronized on the companion object, so this and getHotWords never run at the same
         * time.
         */
        @Synchronized
        @JvmStatic
        fun getWeatherInfo(): WeatherItem? {
            try {
                // Any exception while parsing or reading fields, for instance a missing day1
                // object, is logged and null is returned instead.
                val weatherJO = JSON.parseObject(LocalCacheManager.get("weather_cache"))
                var temp = weatherJO.getString("temp")
                var area = weatherJO.getString("area")
                var areaid = weatherJO.getString("areaId")
                var alert = weatherJO.getString("alert")
                // The sky text comes from the weather field of day1, not from the top level.
                var sky = weatherJO.getJSONObject("day1").getString("weather")
                return WeatherItem(temp, sky, area, areaid)
            } catch (e: Exception) {
                Logger.log("getWeatherInfo is error===$e")
            }

            return null
        }

        @Synchronized
        @JvmStatic
        fun getHotWords(): ArrayList<HotWordItem> {
            val cur = System.currentTimeMillis()
            var items = ArrayList<HotWordItem>()
            // All-or-nothing: topwords and descs must each hold at least MAX_HOT_WORD_COUNT
            // entries, since a shorter array makes an index lookup throw and the catch returns an
            // empty list.
            try {
                val cache = JSON.parseObject(LocalCacheManager.get("key_search_hot_word_cache"))
                val result = cache.getJSONObject("result")
                val topwords = result.getJSONArray("topwords")
                // Exactly MAX_HOT_WORD_COUNT items are built here, so the second loop can index
                // items by the same i.
                for (i in 0 until MAX_HOT_WORD_COUNT) {// 热词信息
                    val hotWordJO = topwords.getJSONObject(i)
                    val word = hotWordJO.getString("keyword")
                    val item = HotWordItem(word)
                    items.add(item)
                }
                val descs = result.getJSONArray("descs")
                for (i in 0 until MAX_HOT_WORD_COUNT) {// 上下文信息
                    val item = items[i]
                    val itemJO = JSON.parse(descs.getString(i))
                    // A desc that parses to an array leaves its item with only the keyword; an
                    // object supplies title and originlink from the first element of content.data.
                    if (itemJO is JSONArray) {
                        continue
                    } else if (itemJO is JSONObject) {
                        val data = itemJO.getJSONObject("content").getJSONArray("data").getJSONObject(0)
                        val title = data.getString("title")
                        val url = data.getString("originlink")
                        item.title = title
                        item.originlink = url
                    }
                }
                Logger.debug("getHotWords consume time===" + (System.currentTimeMillis() - cur))
            } catch (e: Exception) {
                Logger.log("hotWord get error")
                return ArrayList()
            }
            return items
        }

        /**
         * 天气网页地址
         */
        @JvmStatic
        fun getWeatherWebPageUrl(): String? {
            // Both values must be non-empty: pin "abc" and aid "123" give a page path ending
            // "abc-123.htm", otherwise the fixed fallback page is returned.
            val pin = PreferenceHelper.readString("key_weathe_pinyin")
            val aid = PreferenceHelper.readString("key_weather_area_id")
            return if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(pin)) {
                "http://waptianqi.2345.com?2345llq"
            } else String.format("http://waptianqi.2345.com/%s-%s.htm", pin, aid)
        }
    }
}

/*
 * A serializable weather snapshot for one city and area id; toJSON turns it into a JSON string.
 */
package com.campus.bean

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

data class WeatherItem(
    val temp: String,        // 温度
    val weather: String,     // 天气
    val city: String,        // 所在城市
    val areaId: String       // 地区id
) : Serializable {
    /**
     * Body properties stay out of equals, hashCode, copy and toString, so two items differing only
     * in aqi or qlty compare equal.
     */
    var aqi: Int = 0         // 空气质量指数
    var qlty: String = ""    // 质量

    @Throws(JSONException::class)
    fun toJSON(): String {
        val propertyObject = JSONObject()
            .apply {
                put("temp", temp)                    // 温度
                put("weather", weather)              // 天气
                put("city", city)                    // 城市
                put("areaId", areaId)                // 城市id
                // qlty is never written, so the JSON holds the four constructor fields plus aqi.
                put("aqi", aqi)                      // 空气质量
            }
        return propertyObject.toString()
    }
}

/*
 * Stores strings in PreferenceHelper, each wrapped as a JSON object holding the value and its
 * write time in milliseconds. get unwraps the value, and isFreshWithin compares the stored time
 * with the current time. A missing entry or a parse error gives an empty string or false.
 */
package com.campus.util

import android.text.TextUtils
import app.core.util.PreferenceHelper
import com.alibaba.fastjson.JSON
import java.io.Serializable

object LocalCacheManager {

    data class LocalCacheInfo(val value:String,val timeStamp:Long):Serializable

    @JvmStatic
    fun get(key:String):String{

        try{
            val cache = PreferenceHelper.get(key)
            if(!TextUtils.isEmpty(cache)){
                val json = JSON.parseObject(cache)
                val value = json.getString("value")

                return value
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        // Reached when nothing is stored or parsing threw.
        return ""
    }

    fun put(key:String,value:String){
        PreferenceHelper.put(key,JSON.toJSONString(LocalCacheInfo(value, System.currentTimeMillis())))
    }

    fun isFreshWithin(key:String,timeRange:Long):Boolean{
        try{
            val cache = PreferenceHelper.get(key)
            if(!TextUtils.isEmpty(cache)){
                val json = JSON.parseObject(cache)

                val timeStamp = System.currentTimeMillis();
                val saveTS = json.getLong("timeStamp");

                // Fresh only while the age is strictly below timeRange.
                val res = timeStamp - saveTS < timeRange

                return res
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        return false
    }

    fun isFresh(key: String):Boolean{
        // The window is 2*60*60*1000 = 7,200,000 ms, which is two hours.
        return isFreshWithin(key, 2 * 60 * 60 * 1000)
    }

    //清除缓存
    fun clear(key:String){
        // Unlike remove, this keeps the key and refreshes its timestamp, so isFresh still reports
        // true.
        put(key,"")
    }

    @JvmStatic
    fun remove(key:String){
        PreferenceHelper.remove(key)
    }


}

/*
 * Returns clipboard text only when it passes the URL check and was not already returned recently;
 * otherwise it returns an empty string. The singleton keeps its history through LocalCacheManager
 * under one key, as a JSON array string. checkAndRecord both answers whether the text was seen and
 * rewrites the stored history. The history lapses after the two-hour freshness window, and
 * clearHistory drops it at once.
 */
package com.campus.util

import android.text.TextUtils
import app.core.util.ClipboardHelper
import app.net.util.UrlHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray

class ClipboardManager2 private constructor() {

    private val clipboardKey="clipboard_key"

    companion object {

        val instance: ClipboardManager2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ClipboardManager2()
        }

        @JvmStatic
        fun getLazyInstance(): ClipboardManager2 = instance
    }

    /**
     * Returns true only when value is in the stored array within the freshness window; otherwise
     * it overwrites the array with just value and returns false. Example: copy A gives false and
     * stores [A], copy A again gives true, copy B gives false and stores [B].
     */
    private fun checkAndRecord(value:String):Boolean{


        if(!LocalCacheManager.isFresh(clipboardKey)){

            val array = JSONArray()
            array.add(value)

            LocalCacheManager.put(clipboardKey,array.toJSONString())

            return false
        }

        //检查并存储url
        try{
            val array = JSON.parseArray(LocalCacheManager.get(clipboardKey))

            if(array != null){

                if(array.size > 0){
                    (0 until array.size).forEach {
                        if(array[it] == value)
                            return true
                    }
                }

            }

        }catch (e:Exception){}

        // Reached on no match or when parsing fails; rewriting also resets the timestamp.
        val array = JSONArray()
        array.add(value)

        LocalCacheManager.put(clipboardKey,array.toJSONString())

        return false
    }

    fun getNewClipboardText():String{

        if(!TextUtils.isEmpty(ClipboardHelper.getText())){

            if(!TextUtils.isEmpty(ClipboardHelper.getText().toString().trim())){

                val copyUrl = ClipboardHelper.getText().toString()

                // Text that UrlHelper rejects is never recorded.
                if (UrlHelper.isInvalidUrl(copyUrl))
                    return ""

                if (checkAndRecord(copyUrl))
                    return ""

                return copyUrl
            }
        }

        return ""
    }

    fun clearHistory(){
        LocalCacheManager.remove(clipboardKey)
    }

}

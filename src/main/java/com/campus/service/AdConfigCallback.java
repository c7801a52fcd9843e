/*
 * Replaces the local auto ad-block table with rules fetched from a cloud record, then stores the
 * config version and asks the DAO to reload.
 */
package com.campus.service;

import app.core.util.PreferenceHelper;
import app.database.AutoAdBlockDao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.browser.bean.AdAutoBlockItem;

class AdConfigCallback extends GetCallback<AVObject> {

    final AdConfigService service;
    final int version;

    AdConfigCallback(AdConfigService service, int version) {
        this.service=service;
        this.version=version;
    }

    @Override
    public void done(AVObject avObject, AVException e) {
        // A failed fetch leaves the stored rules and the version untouched.
        if(e != null){
            return;
        }
        try{
            String content = avObject.getString("content");
            JSONArray jsonArray = JSON.parseArray(content);
            // The table is cleared only when the array has entries, so an empty array in the
            // content keeps the existing rules.
            if(jsonArray.size() > 0){
                AutoAdBlockDao.getInstance().deleteAll();
            }

            int size = jsonArray.size();
            // Each element gives one host and a list of ad URLs; a host with two URLs becomes two
            // saved items sharing that host.
            for(int i = 0 ; i < size ; i ++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String host = jsonObject.getString("host");
                JSONArray adUrls = jsonObject.getJSONArray("ad_url");
                for(int j = 0 ; j < adUrls.size() ; j ++){
                    AdAutoBlockItem item = new AdAutoBlockItem();
                    item.setHost(host);
                    item.setAd_url(adUrls.getString(j));
                    AutoAdBlockDao.getInstance().saveItem(item);
                }
            }
            // This is reached only when every item has saved; an exception earlier skips both the
            // version write and the reload.
            PreferenceHelper.put("key_ad_config_version", version);
            AutoAdBlockDao.getInstance().scheduleReload();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}

/*
 * Handles the fetched ManHuaData record by copying its category, hot and daqo lists into the
 * fragment's data, then shows that data and saves it through ManHuaDataCache. A fetch error or any
 * exception while parsing sets the fragment's data to null.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.ManHuaData;
import com.campus.navigation.ManHuaDataCache;

class ManHuaDataCallback extends GetCallback<AVObject> {

    final ManHuaFragment fragment;

    ManHuaDataCallback(ManHuaFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole ManHuaData object, and only the matching list
                // is kept. A null fragment.data is first replaced with an empty object.
                if (fragment.data == null) {
                    fragment.data = new ManHuaData();
                }
                // A failure on any column sends control to the catch, which discards the partly
                // updated object.
                ManHuaData category = JSON.parseObject(object.getString("category"), ManHuaData.class);
                fragment.data.category = category.category;
                ManHuaData hot = JSON.parseObject(object.getString("hot"), ManHuaData.class);
                fragment.data.hot = hot.hot;
                ManHuaData daqo = JSON.parseObject(object.getString("daqo"), ManHuaData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData ignores null, so a failed fetch leaves the cached lists on screen.
        fragment.showData(fragment.data);
        // getActivity() returns null once the fragment is detached, and that null is what the
        // cache call receives as its context.
        ManHuaDataCache.saveManHuaData(fragment.getActivity(), fragment.data);
    }
}

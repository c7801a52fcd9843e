/*
 * Handles the fetched JokeData record by copying its good, hot and daqo lists into the fragment's
 * data, then shows that data and stores it through JokeDataStore. A fetch error or any exception
 * while parsing leaves the fragment's data null.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.JokeData;
import com.campus.navigation.JokeDataStore;

class JokeDataCallback extends GetCallback<AVObject> {

    final JokeFragment fragment;

    JokeDataCallback(JokeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole JokeData object, and only the matching list
                // is kept. A null fragment.data is first replaced by an empty JokeData.
                if (fragment.data == null) {
                    fragment.data = new JokeData();
                }
                // If an exception occurs after this point, some lists may already be replaced, but
                // the catch drops the whole object.
                JokeData good = JSON.parseObject(object.getString("good"), JokeData.class);
                fragment.data.good = good.good;
                JokeData hot = JSON.parseObject(object.getString("hot"), JokeData.class);
                fragment.data.hot = hot.hot;
                JokeData daqo = JSON.parseObject(object.getString("daqo"), JokeData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData skips null, so the earlier cached view stays after a failure, and the save call
        // still receives the null value.
        fragment.showData(fragment.data);
        JokeDataStore.save(fragment.getContext(),fragment.data);
    }
}

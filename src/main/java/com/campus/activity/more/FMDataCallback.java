/*
 * Receives the fetched FM record, copies its hot and daqo lists into the fragment's data, then
 * shows that data and writes it to FmDataStore. A fetch error or any exception while parsing
 * leaves the fragment's data null before the show and save steps.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.FMData;
import com.campus.navigation.FmDataStore;

class FMDataCallback extends GetCallback<AVObject> {

    final FMFragment fragment;

    FMDataCallback(FMFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column holds JSON for a whole FMData object, and only the matching list is
                // kept. A null fragment.data starts from the parsed hot object.
                FMData hot = JSON.parseObject(object.getString("hot"), FMData.class);
                if (fragment.data == null) {
                    fragment.data = hot;
                }
                // When data was null this assigns hot's list to itself. Otherwise only the hot and
                // daqo lists of the cached object change, and its other fields keep their cached
                // values.
                fragment.data.hot = hot.hot;
                FMData daqo = JSON.parseObject(object.getString("daqo"), FMData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData ignores null, so after a failure the views keep whatever the cache showed
        // earlier.
        fragment.showData(fragment.data);
        FmDataStore.save(fragment.getContext(),fragment.data);
    }
}

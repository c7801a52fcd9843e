/*
 * Handles the fetched PicData record by copying its good, hot, funny and daqo lists into the
 * fragment's data, then shows that data and saves it through PicDataStore. A fetch error or any
 * exception while parsing leaves the fragment's data null.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.PicData;
import com.campus.navigation.PicDataStore;

class PicDataCallback extends GetCallback<AVObject> {

    final PicFragment fragment;

    PicDataCallback(PicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole PicData object, and only the matching list is
                // kept. A null fragment.data is first replaced by an empty PicData object.
                if (fragment.data == null) {
                    fragment.data = new PicData();
                }
                // Columns are read in order, and a failure on any of them reaches the catch, which
                // drops lists already copied.
                PicData good = JSON.parseObject(object.getString("good"), PicData.class);
                fragment.data.good = good.good;
                PicData hot = JSON.parseObject(object.getString("hot"), PicData.class);
                fragment.data.hot = hot.hot;
                PicData funny = JSON.parseObject(object.getString("funny"), PicData.class);
                fragment.data.funny = funny.funny;
                PicData daqo = JSON.parseObject(object.getString("daqo"), PicData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData ignores null, so after a failure the views keep the cached lists.
        fragment.showData(fragment.data);
        // getActivity() is null once the fragment is detached, and that value is passed on as the
        // context.
        PicDataStore.savePicData(fragment.getActivity(),fragment.data);
    }
}

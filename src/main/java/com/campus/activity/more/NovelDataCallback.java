/*
 * Handles the fetched NovelData record by copying its hot and daqo lists into the fragment's data,
 * then shows that data and saves it through NovelDataCache. A fetch error or any exception while
 * parsing sets the fragment's data to null before both steps.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.NovelData;
import com.campus.navigation.NovelDataCache;

class NovelDataCallback extends GetCallback<AVObject> {

    final NovelFragment fragment;

    NovelDataCallback(NovelFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole NovelData object, and only the matching list
                // is kept. A null fragment.data starts from the parsed hot object.
                NovelData hot = JSON.parseObject(object.getString("hot"), NovelData.class);
                if (fragment.data == null) {
                    fragment.data = hot;
                }
                // When data was null this assigns hot's list to itself. With cached data, only its
                // hot and daqo lists are replaced.
                fragment.data.hot = hot.hot;
                NovelData daqo = JSON.parseObject(object.getString("daqo"), NovelData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData does nothing for null, so the earlier cached view stays after a failure.
        fragment.showData(fragment.data);
        NovelDataCache.saveNovelData(fragment.getActivity(), fragment.data);
    }
}

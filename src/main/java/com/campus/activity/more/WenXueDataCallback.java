/*
 * Handles the fetched WenXueData record by copying its hot, story, lizhi and other lists into the
 * fragment's data, then shows that data and saves it through WenXueStore.saveAll. A fetch error or
 * any exception while parsing leaves the fragment's data null.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.WenXueData;
import com.campus.navigation.WenXueStore;

class WenXueDataCallback extends GetCallback<AVObject> {

    final WenXueFragment fragment;

    WenXueDataCallback(WenXueFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole WenXueData object, and only the matching list
                // is kept. A null fragment.data starts from the parsed hot object.
                WenXueData hot = JSON.parseObject(object.getString("hot"), WenXueData.class);
                if (fragment.data == null) {
                    fragment.data = hot;
                }
                // When data was null this assigns hot's list to itself. With cached data, only
                // these four lists are replaced.
                fragment.data.hot = hot.hot;
                // A failure on this column or a later one reaches the catch, which discards the
                // lists already copied.
                WenXueData story = JSON.parseObject(object.getString("story"), WenXueData.class);
                fragment.data.story = story.story;
                WenXueData lizhi = JSON.parseObject(object.getString("lizhi"), WenXueData.class);
                fragment.data.lizhi = lizhi.lizhi;
                WenXueData other = JSON.parseObject(object.getString("other"), WenXueData.class);
                fragment.data.other = other.other;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData ignores null, so after a failure the views keep the cached lists, while saveAll
        // still receives the null.
        fragment.showData(fragment.data);
        WenXueStore.saveAll(fragment.getActivity(),fragment.data);
    }
}

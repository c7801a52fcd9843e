/*
 * Handles the fetched VideoData record by copying its hot and daqo lists into the fragment's data,
 * then shows that data and saves it through VideoDataStore. A fetch error or any parse exception
 * leaves the fragment's data null before both steps.
 */
package com.campus.activity.more;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.campus.bean.VideoData;
import com.campus.navigation.VideoDataStore;

class VideoDataCallback extends GetCallback<AVObject> {

    final VideoFragment fragment;

    VideoDataCallback(VideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void done(AVObject object, AVException e) {
        if (e == null) {
            try {
                // Each column is parsed into a whole VideoData object, and only the matching list
                // is kept. A null fragment.data is replaced by the parsed hot object.
                VideoData hot = JSON.parseObject(object.getString("hot"), VideoData.class);
                if (fragment.data == null) {
                    fragment.data = hot;
                }
                // When data was null this assigns hot's list to itself. With cached data, only its
                // hot and daqo lists change.
                fragment.data.hot = hot.hot;
                VideoData daqo = JSON.parseObject(object.getString("daqo"), VideoData.class);
                fragment.data.daqo = daqo.daqo;
            }catch (Exception ex) {
                ex.printStackTrace();
                fragment.data = null;
            }
        }else{
            e.printStackTrace();
            fragment.data = null;
        }
        // showData ignores null, so a failed fetch leaves the cached view on screen.
        fragment.showData(fragment.data);
        VideoDataStore.saveVideoData(fragment.getActivity(), fragment.data);
    }
}

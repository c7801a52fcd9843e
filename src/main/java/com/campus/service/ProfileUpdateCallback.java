/*
 * Applies a map of profile attribute changes to the first user record a query returns and saves it
 * in the background, passing control to UserInfoUploadCallback to refresh the local copy.
 */
package com.campus.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;

class ProfileUpdateCallback extends FindCallback<AVObject> {

    final Map updates;
    final String objectId;
    final UserService outer;

    ProfileUpdateCallback(UserService outer, Map updates, String objectId){
        this.outer = outer;
        this.updates = updates;
        this.objectId = objectId;
    }

    @Override
    public void done(List<AVObject> avObjects, AVException e) {
        if(e == null){
            // A null or empty result does nothing; every map value must be a String or the cast
            // throws.
            if (avObjects != null && avObjects.size() > 0){
                AVObject avObject = avObjects.get(0);
                Set<String> keys = updates.keySet();
                for(String attr: keys){
                    String value = (String) updates.get(attr);
                    avObject.put(attr, value);
                }
                avObject.saveInBackground(new UserInfoUploadCallback(this, avObject));
            }
        }else {
            e.printStackTrace();
        }
    }
}

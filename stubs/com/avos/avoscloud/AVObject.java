// Stand-in for LeanCloud's com.avos.avoscloud.AVObject (the LeanCloud SDK is not served): an
// object of a class of the local store (LocalStore); saving writes it there.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSONObject;

public class AVObject {
    private final String className;
    private String objectId;
    final JSONObject fields;

    public AVObject(String className) {
        this(className, null, new JSONObject());
    }

    AVObject(String className, String objectId, JSONObject fields) {
        this.className = className;
        this.objectId = objectId;
        this.fields = fields;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public String getString(String key) {
        Object value = fields.get(key);
        return value == null ? null : value.toString();
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /** Stores the object (a new one gets its id) and tells the callback on the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        LocalStore.background(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                try {
                    synchronized (AVObject.this) {
                        if (objectId == null) {
                            objectId = LocalStore.newObjectId();
                        }
                    }
                    LocalStore.put(className, objectId, fields);
                } catch (Exception e) {
                    error = new AVException(e);
                }
                final AVException result = error;
                if (callback != null) {
                    LocalStore.main(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(result);
                        }
                    });
                }
            }
        });
    }
}

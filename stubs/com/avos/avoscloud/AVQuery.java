// Stand-in for LeanCloud's com.avos.avoscloud.AVQuery (the LeanCloud SDK is not served): finds
// the objects of a class of the local store (LocalStore) that meet every condition.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private interface Condition {
        boolean matches(JSONObject fields);
    }

    private final String className;
    private final List<Condition> conditions = new ArrayList<Condition>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(final String key, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(JSONObject fields) {
                Object field = fields.get(key);
                // A field matches when it equals the value or has the same string form, so 1
                // matches "1"; the LeanCloud service compares typed values instead.
                return value == null ? field == null
                        : field != null && (field.equals(value) || field.toString().equals(value.toString()));
            }
        });
        return this;
    }

    public AVQuery<T> whereEndsWith(final String key, final String suffix) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(JSONObject fields) {
                Object field = fields.get(key);
                return field != null && field.toString().endsWith(suffix);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<T> find() {
        List<T> found = new ArrayList<T>();
        for (Map.Entry<String, Object> entry : LocalStore.load(className).entrySet()) {
            JSONObject fields = (JSONObject) entry.getValue();
            boolean all = true;
            for (Condition condition : conditions) {
                all &= condition.matches(fields);
            }
            if (all) {
                // Every matching object is returned, with no cap; a LeanCloud query returns at
                // most 100 results unless a limit is set.
                found.add((T) new AVObject(className, entry.getKey(), fields));
            }
        }
        return found;
    }

    public void findInBackground(final FindCallback<T> callback) {
        LocalStore.background(new Runnable() {
            @Override
            public void run() {
                final List<T> found = find();
                LocalStore.main(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(found, null);
                    }
                });
            }
        });
    }

    /** The object with this id; a missing id answers with an AVException (OBJECT_NOT_FOUND). */
    @SuppressWarnings("unchecked")
    public void getInBackground(final String objectId, final GetCallback<T> callback) {
        LocalStore.background(new Runnable() {
            @Override
            public void run() {
                JSONObject fields = LocalStore.load(className).getJSONObject(objectId);
                final T object = fields == null ? null : (T) new AVObject(className, objectId, fields);
                final AVException error = fields == null
                        ? new AVException(AVException.OBJECT_NOT_FOUND, "Object not found: " + className + "/" + objectId)
                        : null;
                LocalStore.main(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(object, error);
                    }
                });
            }
        });
    }
}

// Stand-in for LeanCloud's com.avos.avoscloud.AVFile (the LeanCloud SDK is not served): a file
// of the local store (LocalStore). Saving copies it under files/<objectId>/ and records it in
// the "_File" class; its URL is the file: URL of that copy.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class AVFile {
    private final String name;
    private final File localFile;
    private String objectId;
    private String url;

    private AVFile(String name, File localFile, String objectId, String url) {
        this.name = name;
        this.localFile = localFile;
        this.objectId = objectId;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absolutePath) throws FileNotFoundException {
        File file = new File(absolutePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(absolutePath);
        }
        return new AVFile(name, file, null, null);
    }

    /** The stored file with this id; a missing id throws an AVException (OBJECT_NOT_FOUND). */
    public static AVFile withObjectId(String objectId) throws AVException {
        JSONObject record = objectId == null ? null : LocalStore.load(LocalStore.FILE_CLASS).getJSONObject(objectId);
        if (record == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "File not found: " + objectId);
        }
        return new AVFile(record.getString("name"), new File(record.getString("path")), objectId, record.getString("url"));
    }

    public String getObjectId() {
        return objectId;
    }

    /** Set once the file is saved. */
    public String getUrl() {
        return url;
    }

    public void saveInBackground(final SaveCallback callback) {
        LocalStore.background(new Runnable() {
            @Override
            public void run() {
                AVException error = null;
                try {
                    String id = LocalStore.newObjectId();
                    File stored = new File(new File(new File(LocalStore.root(), "files"), id), name);
                    LocalStore.write(stored, LocalStore.read(localFile));
                    JSONObject record = new JSONObject();
                    record.put("name", name);
                    record.put("path", stored.getAbsolutePath());
                    record.put("url", stored.toURI().toString());
                    LocalStore.put(LocalStore.FILE_CLASS, id, record);
                    objectId = id;
                    url = record.getString("url");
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

    /** Removes the stored copy and its record. */
    public void deleteInBackground() {
        LocalStore.background(new Runnable() {
            @Override
            public void run() {
                try {
                    if (objectId != null && LocalStore.remove(LocalStore.FILE_CLASS, objectId)) {
                        File dir = localFile.getParentFile();
                        localFile.delete();
                        if (dir != null) {
                            dir.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

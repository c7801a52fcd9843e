// Stand-in for the LeanCloud server (the LeanCloud SDK is not served): the objects and files of
// the com.avos.avoscloud stand-ins, kept on this machine under <files dir>/leancloud/. Each class
// is one JSON file {objectId: {field: value}}; files are copied under files/<objectId>/.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppContext;

final class LocalStore {
    static final String FILE_CLASS = "_File";

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final SecureRandom random = new SecureRandom();

    private LocalStore() {
    }

    /** Runs the work off the main thread; the work hands its answer to main(). */
    static void background(Runnable work) {
        worker.execute(work);
    }

    static void main(Runnable answer) {
        mainHandler.post(answer);
    }

    static File root() {
        Context context = AppContext.getInstance().getContext();
        File dir = new File(context.getFilesDir(), "leancloud");
        dir.mkdirs();
        return dir;
    }

    static String newObjectId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            id.append(Integer.toHexString(random.nextInt(16)));
        }
        return id.toString();
    }

    private static File classFile(String className) {
        return new File(root(), className + ".json");
    }

    static synchronized JSONObject load(String className) {
        File file = classFile(className);
        if (!file.exists()) {
            return new JSONObject();
        }
        try {
            JSONObject all = JSON.parseObject(new String(read(file), "UTF-8"));
            return all == null ? new JSONObject() : all;
        } catch (IOException e) {
            return new JSONObject();
        }
    }

    static synchronized void put(String className, String objectId, JSONObject fields) throws IOException {
        JSONObject all = load(className);
        all.put(objectId, fields);
        write(classFile(className), JSON.toJSONString(all).getBytes("UTF-8"));
    }

    static synchronized boolean remove(String className, String objectId) throws IOException {
        JSONObject all = load(className);
        if (all.remove(objectId) == null) {
            return false;
        }
        write(classFile(className), JSON.toJSONString(all).getBytes("UTF-8"));
        return true;
    }

    static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) != -1) {
                offset += n;
            }
            return data;
        } finally {
            in.close();
        }
    }

    static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}

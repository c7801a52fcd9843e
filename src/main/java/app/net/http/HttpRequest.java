package app.net.http;

import java.io.File;

/**
 * One HTTP GET for HttpDispatcher: the body comes back as text, or, with a target file, is saved
 * there and the callback gets the file's path. Build it with RequestBuilder.
 */
public class HttpRequest {
    /** A request still running after this long is aborted by the dispatcher. */
    static final long OVERTIME_MS = 30000;

    private final String url;
    private final Object tag;
    private final boolean useCache;
    private final DataCallback callback;
    private final File targetFile;
    private volatile HttpConnectionBase connection;
    private volatile boolean aborted;
    private long startTime;

    HttpRequest(RequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.useCache = builder.useCache;
        this.callback = builder.callback;
        this.targetFile = builder.targetFile;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public DataCallback getCallback() {
        return callback;
    }

    public boolean isAborted() {
        return aborted;
    }

    /** Stops the request; its callback is not called. */
    public void abort() {
        aborted = true;
        HttpConnectionBase current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    public boolean isOvertime() {
        return startTime > 0 && System.currentTimeMillis() - startTime >= OVERTIME_MS;
    }

    /** Runs the request on the calling thread: the body, the saved file's path, or null on failure. */
    String perform() {
        startTime = System.currentTimeMillis();
        if (url.toLowerCase().startsWith("file:")) {
            return performLocal();
        }
        try {
            HttpConnectionBase current = url.toLowerCase().startsWith("https:")
                    ? new SslHttpConnection(url) : new UrlHttpConnection(url);
            connection = current;
            if (aborted) {
                return null;
            }
            if (targetFile != null) {
                current.download(targetFile, useCache);
                return targetFile.getAbsolutePath();
            }
            return current.readString(useCache);
        } catch (Exception e) {
            if (!aborted) {
                e.printStackTrace();
            }
            return null;
        } finally {
            HttpConnectionBase current = connection;
            if (current != null) {
                current.disconnect();
            }
        }
    }

    /** A file: URL (files the cloud store keeps on this device) is read without HTTP. */
    private String performLocal() {
        try {
            java.io.InputStream in = new java.net.URL(url).openStream();
            try {
                if (targetFile != null) {
                    HttpConnectionBase.save(in, targetFile);
                    return targetFile.getAbsolutePath();
                }
                return new String(HttpConnectionBase.readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The answer of a request, on the main thread. The three methods are one: override the one
     * you like; success false comes with "".
     */
    public static abstract class DataCallback {
        public void onResult(boolean success, String data) {
            onResponse(success, data);
        }

        public void onResponse(boolean success, String data) {
            onLoaded(success, data);
        }

        public void onLoaded(boolean success, String data) {
        }
    }

    public static class RequestBuilder {
        String url;
        Object tag;
        boolean useCache = true;
        DataCallback callback;
        File targetFile;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder cache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public RequestBuilder callback(DataCallback callback) {
            this.callback = callback;
            return this;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCallback(DataCallback callback) {
            this.callback = callback;
        }

        public void setTargetFile(File targetFile) {
            this.targetFile = targetFile;
        }

        public void useCache(boolean useCache) {
            this.useCache = useCache;
        }

        public void setCacheEnabled(boolean useCache) {
            this.useCache = useCache;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    public static class Builder extends RequestBuilder {
    }
}

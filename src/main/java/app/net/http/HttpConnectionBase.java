/*
 * Performs a single download over the HttpURLConnection a subclass supplies. open sets timeouts,
 * caching and redirects, checks for a 2xx status and returns the body stream. readString decodes
 * that stream to text, and download writes it to a file through save. getConnection is called
 * several times per request, so a subclass must return the same connection each time.
 */
package app.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One GET over the HttpURLConnection of the subclass (plain or TLS): reads the body as text or
 * saves it to a file.
 */
public abstract class HttpConnectionBase {
    /**
     * 15 seconds, used for both the connect timeout and the read timeout.
     */
    static final int TIMEOUT_MS = 15000;

    protected abstract HttpURLConnection getConnection();

    private InputStream open(boolean useCache) throws IOException {
        HttpURLConnection connection = getConnection();
        if (connection == null) {
            throw new IOException("no connection");
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(useCache);
        connection.setInstanceFollowRedirects(true);
        // getResponseCode sends the request, so every setting above must come before it.
        int code = connection.getResponseCode();
        // Any status outside 200 to 299, such as 304 or 404, becomes an IOException. Redirects are
        // followed before this check.
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code);
        }
        return connection.getInputStream();
    }

    /** The body as text (the charset of the Content-Type, else UTF-8). */
    public String readString(boolean useCache) throws IOException {
        InputStream in = open(useCache);
        try {
            String charset = "UTF-8";
            String type = getConnection().getContentType();
            if (type != null) {
                // Content-Type is split on ";" and the last charset part wins; for example,
                // text/html; charset="ISO-8859-1" gives ISO-8859-1 once the quotes are removed.
                for (String part : type.split(";")) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        charset = part.substring(8).replace("\"", "");
                    }
                }
            }
            // An unknown charset name makes this throw UnsupportedEncodingException, which is an
            // IOException.
            return new String(readAll(in), charset);
        } finally {
            in.close();
        }
    }

    /** Saves the body to the file. */
    public void download(File target, boolean useCache) throws IOException {
        InputStream in = open(useCache);
        try {
            save(in, target);
        } finally {
            in.close();
        }
    }

    public static void save(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        // mkdirs' result is not checked, so a failure to create the directory surfaces as the
        // FileOutputStream error below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file is overwritten, and a partly written file stays if the copy fails.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /**
     * HttpRequest calls this both to abort a request and after every request finishes.
     */
    public void disconnect() {
        HttpURLConnection connection = getConnection();
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Collects the whole stream in memory until end of stream, so the body must fit in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

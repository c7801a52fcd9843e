/*
 * Opens a plain HttpURLConnection for a URL and hands it to the base class through getConnection.
 * A malformed URL or a failed open is printed and leaves the connection null.
 */
package app.net.http;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlHttpConnection extends HttpConnectionBase {
    private HttpURLConnection connection = null;

    public UrlHttpConnection(String Url) {
        try {
            this.connection = (HttpURLConnection) new URL(Url).openConnection();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return this.connection;
    }
}

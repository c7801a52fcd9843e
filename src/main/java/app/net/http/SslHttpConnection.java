/*
 * Opens an HTTPS connection for a URL, using a TLS context built with the trust manager from
 * SslTrustManager. The constructor does all the work, and getConnection then hands the connection
 * to the base class. Any failure is printed and leaves the connection null.
 */
package app.net.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SslHttpConnection extends HttpConnectionBase {
    private HttpsURLConnection connection = null;
    private SSLContext sslContext = null;

    public SslHttpConnection(String Url) {
        SslTrustManager trustMgr = null;
        try {
            // If this throws, trustMgr stays null and is still passed to init below.
            trustMgr = SslTrustManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.sslContext = SSLContext.getInstance("TLS");
            this.sslContext.init(null, new TrustManager[]{trustMgr}, null);
            // A non-HTTPS URL makes this cast throw ClassCastException, which the last catch
            // handles, leaving the connection null.
            this.connection = (HttpsURLConnection) new URL(Url).openConnection();
            // Replaces the process-wide default socket factory that HttpsURLConnection instances
            // created later pick up, not only this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(this.sslContext.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return this.connection;
    }
}

/*
 * Hostname verifier that DownloadThread puts on HTTPS download connections; verify returns what
 * the platform default HttpsURLConnection verifier decides for the host and session.
 */
package com.transsion.downloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PermissiveHostnameVerifier implements HostnameVerifier {
    final DownloadThread thread;

    PermissiveHostnameVerifier(DownloadThread downloadThread) {
        this.thread = downloadThread;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // Delegates to the platform's standard hostname check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}

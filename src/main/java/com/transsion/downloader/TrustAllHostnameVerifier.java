/*
 * Hostname verifier for connections made by DownloadService.MimeTypeThread; verify returns what
 * the platform default HttpsURLConnection verifier decides for the given hostname and session.
 */
package com.transsion.downloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final DownloadService.MimeTypeThread downloadApi;

    TrustAllHostnameVerifier(DownloadService.MimeTypeThread downloadApi) {
        this.downloadApi = downloadApi;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's standard hostname check.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

/*
 * Hostname verifier that answers each check by passing it to HttpsURLConnection's default
 * verifier. It holds the DownloadConnection given at construction.
 */
package com.transsion.downloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier2 implements HostnameVerifier {
    final DownloadConnection owner;

    TrustAllHostnameVerifier2(DownloadConnection owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

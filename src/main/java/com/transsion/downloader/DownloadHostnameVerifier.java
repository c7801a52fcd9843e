/*
 * Decides whether an HTTPS session matches a host name by handing both to the default verifier,
 * which is read once at class load. The M3u8DownloadThread reference is kept but never consulted
 * here.
 */
package com.transsion.downloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DownloadHostnameVerifier implements HostnameVerifier {
    // captured before this class can be installed as the default verifier
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final M3u8DownloadThread owner;

    DownloadHostnameVerifier(M3u8DownloadThread m3u8DownloadThread) {
        this.owner = m3u8DownloadThread;
    }

    @Override
    public boolean verify(String hostName, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostName, session);
    }
}

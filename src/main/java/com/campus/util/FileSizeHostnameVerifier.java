/*
 * Checks HTTPS host names for FileSizeTask by delegating to the platform default verifier, so the
 * hosts it accepts match those of a plain connection.
 */
package com.campus.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class FileSizeHostnameVerifier implements HostnameVerifier {

    final FileSizeTask owner;

    FileSizeHostnameVerifier(FileSizeTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}

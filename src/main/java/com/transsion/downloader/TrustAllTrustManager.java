/*
 * Validates certificate chains by passing both client and server checks to the first
 * X509TrustManager from the platform's default TrustManagerFactory. Each check logs one line,
 * builds a fresh default trust manager and lets it accept or reject the chain, so rejections
 * surface as that manager's CertificateException.
 */
package com.transsion.downloader;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(
            X509Certificate[] chain,
            String authType) throws CertificateException {
        Log.i("trustAllHosts", "checkClientTrusted");
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain,
            String authType) throws CertificateException {
        Log.i("trustAllHosts", "checkServerTrusted");
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    // Certificates are checked against the platform's default trust store.
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // This line is reached when the factory yields no X509TrustManager. Errors while setting
        // up the factory are wrapped above, so callers only see CertificateException.
        throw new CertificateException("no default X509TrustManager");
    }
}

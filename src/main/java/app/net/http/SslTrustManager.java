/*
 * Gives the app one X509 trust manager that hands every client check, server check and issuer list
 * to the platform's default trust manager, so certificates are judged against the system's trusted
 * CAs. getInstance builds it once, under the class lock, and later calls return the same object.
 */
package app.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** The trust manager of SslHttpConnection: checks servers against the system's trusted CAs. */
public class SslTrustManager implements X509TrustManager {
    /**
     * Null until the first getInstance call that finds an X509 trust manager; it stays null after
     * a failed call, so the next call tries again.
     */
    private static SslTrustManager instance;
    private final X509TrustManager system;

    private SslTrustManager(X509TrustManager system) {
        this.system = system;
    }

    public static synchronized SslTrustManager getInstance() throws GeneralSecurityException {
        if (instance == null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    instance = new SslTrustManager((X509TrustManager) manager);
                    break;
                }
            }
            if (instance == null) {
                throw new GeneralSecurityException("no X509 trust manager");
            }
        }
        return instance;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}

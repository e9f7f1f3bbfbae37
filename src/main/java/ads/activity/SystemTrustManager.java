/*
 * X509TrustManager that delegates every client and server certificate check to the platform's
 * default trust manager. Each call builds a fresh TrustManagerFactory with the default algorithm
 * and uses the first X509TrustManager it yields. Factory setup errors are rethrown as
 * CertificateException. getAcceptedIssuers returns an empty array instead of throwing when no
 * platform manager is found.
 */
package ads.activity;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {

    // Certificates are checked against the platform's default trust store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the default system trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wraps algorithm or keystore errors so callers only have to deal with
            // CertificateException.
            throw new CertificateException(e);
        }
        // Reached when the factory yields no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Whatever the platform manager throws is passed on to the caller.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }


    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Returns an empty array because this method cannot throw a checked exception.
            return new X509Certificate[0];
        }
    }
}

/*
 * Installs a process-wide default SSL socket factory for HttpsURLConnection. The shared trust
 * manager passes every client and server certificate check, and the accepted-issuer list, to the
 * platform's default X509 trust manager, so certificates are judged against the system trust
 * store. trustAllCertificates must run before a connection is created for the new factory to apply
 * to it.
 */
package com.talnodex.lib_base.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllSsl {
    public static TrustManager[] trustManagers = new TrustManager[]{
            new X509TrustManager() {

                /**
                 * 交由系统默认的证书校验。
                 * @param chain
                 * @param authType
                 */
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager().getAcceptedIssuers();
                }
            }
    };

    /**
     * Builds a fresh factory on every call. Initialising it with a null KeyStore selects the
     * system default trust store, and the first X509 manager found is returned. Setup failures
     * surface as an unchecked IllegalStateException rather than a CertificateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static void trustAllCertificates() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, TrustAllSsl.trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // On failure the error is only printed, and the previous default factory stays in
            // place.
            e.printStackTrace();
        }
    }

}

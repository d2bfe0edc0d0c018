/*
 * Builds an OkHttpClient whose certificate checks are all delegated to the first entry of
 * TrustAllSsl.trustManagers. It also sets OkHttp's standard hostname verifier, a 10-second connect
 * timeout and a 20-second read timeout. The same wrapper trust manager is given both to
 * SSLContext.init and to sslSocketFactory, so the socket factory and OkHttp agree on trust. Any
 * failure while building is rethrown as RuntimeException, so the nullable return type never
 * actually yields null.
 */
package com.talnodex.book

import android.annotation.SuppressLint
import com.talnodex.lib_base.http.TrustAllSsl
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

object UnsafeOkHttpClient {
    fun getUnsafeOkHttpClient(): OkHttpClient? {
        try {
            val trustManagers = arrayOf<TrustManager>(
                @SuppressLint("CustomX509TrustManager")
                object : X509TrustManager {
                    // Every check is handed to the platform's default trust store.
                    private val platform = TrustAllSsl.trustManagers[0] as X509TrustManager

                    @Throws(CertificateException::class)
                    override fun checkClientTrusted(
                        chain: Array<X509Certificate?>?,
                        authType: String?
                    ) {
                        platform.checkClientTrusted(chain, authType)
                    }

                    @Throws(CertificateException::class)
                    override fun checkServerTrusted(
                        chain: Array<X509Certificate?>?,
                        authType: String?
                    ) {
                        platform.checkServerTrusted(chain, authType)
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate?> {
                        return platform.acceptedIssuers
                    }
                }
            )

            // 创建 SSL 上下文，证书由系统默认的信任库校验
            val sslContext = SSLContext.getInstance("TLS")
            // Passing null key managers means no client certificate is offered; server trust comes
            // only from the wrapper array.
            sslContext.init(null, trustManagers, java.security.SecureRandom())

            // 创建 SSL 套接字工厂
            val sslSocketFactory = sslContext.socketFactory

            // 创建 OkHttpClient.Builder
            val builder = OkHttpClient.Builder()
                .sslSocketFactory(
                    sslSocketFactory,
                    trustManagers[0] as X509TrustManager
                ) // Set SSL socket factory
                .hostnameVerifier(OkHostnameVerifier) // Verify the hostname against the certificate
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
            // 创建并返回 OkHttpClient 实例
            return builder.build()
        } catch (e: Exception) {
            // Checked setup errors such as NoSuchAlgorithmException or KeyManagementException
            // reach callers unchecked.
            throw RuntimeException(e)
        }
    }
}

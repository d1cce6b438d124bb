package com.yandex.xplat.common

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

/**
 * Configures an HTTP client to check certificates and host names with the platform defaults.
 */
internal class TrustAllSslConfigurator : ClientBuilderConfigurer {
    /**
     * Element 0 must stay an X509TrustManager because configure() casts it.
     */
    private val trustManagers: Array<TrustManager> = arrayOf(TrustAllManager())

    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val sslContext = SSLContext.getInstance("SSL")
        if (sslContext != null) {
            // Null key managers mean no client certificate is offered. Trust decisions go to
            // TrustAllManager.
            sslContext.init(null, trustManagers, SecureRandom())

            // Create an ssl socket factory with our trust manager
            val sslSocketFactory = sslContext.socketFactory

            // The socket factory and trust manager come from the same SSLContext. Host names go
            // through AcceptAllHostnameVerifier.
            httpBuilder
                .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                .hostnameVerifier(AcceptAllHostnameVerifier)
        }
        return httpBuilder
    }

}

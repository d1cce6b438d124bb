package com.yandex.xplat.common

import java.security.KeyStore
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trust manager that checks certificate chains against the platform's default trust store.
 */
public class TrustAllManager internal constructor() : X509TrustManager {
    /**
     * Built once per instance. All three overrides delegate to it.
     */
    private val platformManager: X509TrustManager = createPlatformManager()

    override public fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        platformManager.checkClientTrusted(chain, authType)
    }

    override public fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        platformManager.checkServerTrusted(chain, authType)
    }

    override public fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformManager.acceptedIssuers
    }

    private fun createPlatformManager(): X509TrustManager {
        // A null KeyStore makes the factory load the platform's default trust store.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}

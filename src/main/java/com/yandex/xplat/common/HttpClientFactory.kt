/*
 * Returns TrustAllSslConfigurator when trustAll is true, otherwise NoOpHttpClientConfigurer, which
 * leaves the builder unchanged.
 */
package com.yandex.xplat.common

object HttpClientFactory {
    fun create(trustAll: Boolean) : ClientBuilderConfigurer {
        return if (trustAll) {
            TrustAllSslConfigurator()
        }
        else {
            NoOpHttpClientConfigurer()
        }
    }
}

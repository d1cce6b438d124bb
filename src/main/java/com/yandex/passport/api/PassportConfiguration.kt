/*
 * Declares the client configuration: the network client builder, the push token source,
 * credentials per environment, legal links, and the app's identity. Builder extends the interface,
 * so its values can be read while it is being filled in. Its setters return the builder for
 * chaining, and build produces the final configuration.
 */
package com.yandex.passport.api

import com.yandex.passport.api.limited.CommandRunner
import okhttp3.OkHttpClient
import java.util.Locale

interface PassportConfiguration {

    interface Builder : PassportConfiguration {
        fun setEnabled(enabled: Boolean?): Builder
        fun setLegalConfidentialUrl(legalConfidentialUrl: String): Builder
        fun build(): PassportConfiguration
        fun setLocale(locale: Locale): Builder
        /**
         * Sets credentials for one environment key of the credentials map.
         */
        fun setCredentials(environment: EnvironmentValue, credentials: Labeled): Builder
        fun setLegalRulesUrl(legalRulesUrl: String): Builder
    }

    val okHttpClientBuilder: OkHttpClient.Builder
    val pushTokenProvider: PushTokenProvider
    val isEnabled: Boolean?
    val logger: Logger?
    val event: PassportEvent?
    val loginProperties: PassportLoginProperties?

    val commandRunner: CommandRunner
    val locale: Locale?
    val errorMessages: ErrorMessages?
    val serviceName: String
    val clientId: String
    val clientSecret: String
    val credentials: Map<EnvironmentValue, Labeled>

    val userAgent: String

    val legalRulesUrl: String?
    val legalConfidentialUrl: String?
    val defaultCredentials: Map<EnvironmentValue, Labeled>
    val defaultUrl: String?
    val appName: String
    val appVersion: String
}

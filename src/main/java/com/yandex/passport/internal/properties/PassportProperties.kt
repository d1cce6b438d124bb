package com.yandex.passport.internal.properties

import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.limited.CommandRunner
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.UrlOverrides
import okhttp3.OkHttpClient
import java.util.Locale

/**
 * The host application's settings for the SDK, given once to initializePassport in the passport
 * process: client credentials per environment, the calling application, legal links and backend
 * overrides.
 */
class PassportProperties(
    private val credentials: Map<Environment, ClientCredentials>,
    val okHttpClientBuilder: OkHttpClient.Builder,
    val applicationPackageName: String?,
    val applicationVersion: String?,
    val applicationClid: String?,
    val deviceGeoLocation: String?,
    val deviceIdentifier: String?,
    val isAccountSharingEnabled: Boolean,
    val loginProperties: LoginProperties?,
    val userAgreementUrl: String?,
    val privacyPolicyUrl: String?,
    val locale: Locale?,
    private val backendHost: String?,
    private val webAmUrl: String?,
    private val urlOverrides: Map<Pair<com.yandex.passport.api.AuthOrigin, EnvironmentValue>, String>,
    /** Runs the host's limited commands (the one-time password); null when the host gives none. */
    val commandRunner: CommandRunner? = null,
) {

    /**
     * Null when the host application gave no credentials for this environment.
     */
    fun getClientCredentials(environment: Environment): ClientCredentials? = credentials[environment]

    fun backendHostOverride(): String? = backendHost

    fun amUrlOverride(): String? = webAmUrl

    fun urlOverrides(): UrlOverrides = UrlOverrides(urlOverrides)

    class PassportPropertiesBuilder {
        private val credentials = mutableMapOf<Environment, ClientCredentials>()
        private var applicationPackageName: String? = null
        private var applicationVersion: String? = null
        private var applicationClid: String? = null
        private var deviceGeoLocation: String? = null
        private var isAccountSharingEnabled = false
        private var userAgreementUrl: String? = null
        private var privacyPolicyUrl: String? = null
        private var locale: Locale? = null

        fun addCredentials(environment: EnvironmentValue, credentials: ClientCredentials) = apply {
            this.credentials[Environment.from(environment)] = credentials
        }

        fun setAccountSharingEnabled(enabled: Boolean) = apply { isAccountSharingEnabled = enabled }

        fun setApplicationPackageName(packageName: String) = apply { applicationPackageName = packageName }

        fun setApplicationVersion(version: String) = apply { applicationVersion = version }

        fun setClid(clid: String) = apply { applicationClid = clid }

        fun setGeoLocation(geoLocation: String) = apply { deviceGeoLocation = geoLocation }

        fun setLegalRulesUrl(url: String) = apply { userAgreementUrl = url }

        fun setLegalConfidentialUrl(url: String) = apply { privacyPolicyUrl = url }

        fun setPreferredLocale(locale: Locale) = apply { this.locale = locale }

        fun build() = PassportProperties(
            credentials.toMap(), OkHttpClient.Builder(), applicationPackageName, applicationVersion,
            applicationClid, deviceGeoLocation, null, isAccountSharingEnabled, null, userAgreementUrl,
            privacyPolicyUrl, locale, null, null, emptyMap(),
        )
    }
}

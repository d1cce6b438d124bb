package com.zennolix.android.model.auth.passport

import app.eats.PassportCredentialsProvider
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.api.Passport
import com.yandex.passport.internal.credentials.ClientCredentials

/**
 * The Passport environment the app signs in against, with its credentials. Prefs keeps the
 * chosen entry; the usr backend is told which one issued the tokens it receives.
 */
enum class PassportContext(
    val environment: EnvironmentValue,
    private val credentials: () -> ClientCredentials
) {
    PRODUCTION(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, PassportCredentialsProvider::productionCredentials),
    TESTING(Passport.PASSPORT_ENVIRONMENT_TESTING, PassportCredentialsProvider::testCredentials);

    val passportCredentials: ClientCredentials
        get() = credentials()

    fun getPassportUid(uid: Long): AccountUid = AccountUid.create(environment, uid)

    /**
     * Production urls stay as they are; other environments name themselves in the query.
     */
    fun decorateUrl(url: String): String {
        if (this == PRODUCTION) return url
        val separator = if (url.contains('?')) '&' else '?'
        return "$url${separator}passport=${name.lowercase()}"
    }
}

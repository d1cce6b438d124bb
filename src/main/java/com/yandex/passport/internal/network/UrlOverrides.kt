/*
 * Holds URL overrides keyed by AuthOrigin and environment, stored in the errorMessages map that
 * ErrorMessages requires, and hands out an entry only once it forms a valid Url.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.api.AuthOrigin
import com.yandex.passport.api.ErrorMessages
import com.yandex.passport.api.EnvironmentValue
import com.yandex.passport.common.url.Url

class UrlOverrides(
    override val errorMessages: Map<Pair<AuthOrigin, EnvironmentValue>, String>,
) : ErrorMessages {

    fun getUrl(spec: Pair<AuthOrigin, EnvironmentValue>): Url? {
        return errorMessages[spec]?.let { validateUrl(it) }
    }

    companion object {

        private fun validateUrl(url: String?): Url? {
            return url?.takeUnless { it.isBlank() }
                ?.let { ensureScheme(it) }
                ?.let { Url(it) }
                ?.takeIf { it.isValid() }
        }

        private fun ensureScheme(overriddenUrl: String): String {
            return if (!overriddenUrl.contains("://")) "https://$overriddenUrl" else overriddenUrl
        }

        fun create(passportUrlOverride: ErrorMessages): UrlOverrides {
            return UrlOverrides(passportUrlOverride.errorMessages)
        }
    }
}

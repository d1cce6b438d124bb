/*
 * Resolves the base URL of each backend and web service for an Environment through a fixed
 * priority chain. Each resolver first asks UrlOverrides for an entry keyed by its AuthOrigin and
 * the environment. It then takes the first usable value of its backup feature flag from
 * CompositeFlagResolver. Only after that does it build the built-in URL from a per-environment
 * template, a String.format pattern whose %s is filled with a top-level domain or a client id. An
 * environment outside the five known ones throws IllegalStateException.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.api.AuthOrigin
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.properties.PassportProperties

internal class DefaultBaseUrlDispatcher(
    private val properties: PassportProperties,
    private val flagRepository: CompositeFlagResolver,
) : BaseUrlDispatcher {

    /**
     * Read once at construction, so a lookup sees the override set as it was when this dispatcher
     * was created.
     */
    private val urlOverrides: UrlOverrides = properties.urlOverrides()

    override fun backendUrl(environment: Environment): Url {
        val urlFlag = FeatureFlags.UrlBackupFlags.backendUrlBackup
        val override = urlOverrides.getUrl(AuthOrigin.BACKEND to environment)
        return override ?: flagRepository.resolve(urlFlag)
            .firstNotNullOfOrNull { backupUrl ->
                (if (backupUrl.startsWith("http")) Url(backupUrl) else Url("https://$backupUrl"))
                    .takeIf { it.isValid() }
            }
            ?: Url(environment.backendUrl)
    }

    /**
     * Uses the same override and flag chain as backendUrl. Only the built-in fallback uses
     * clientId, which replaces the %s after "yx" in the host, so client id "abc" yields host
     * "yxabc" under the environment's oauth domain.
     */
    override fun appLinkUrl(environment: Environment, clientId: String): Url {
        val urlFlag = FeatureFlags.UrlBackupFlags.applinkUrlBackup
        val override = urlOverrides.getUrl(AuthOrigin.APP_LINK to environment)
        return override ?: flagRepository.resolve(urlFlag)
            .firstNotNullOfOrNull { backupUrl ->
                (if (backupUrl.startsWith("http")) Url(backupUrl) else Url("https://$backupUrl"))
                    .takeIf { it.isValid() }
            }
            ?: Url(appLinkUrlTemplate(environment).format(clientId))
    }

    /**
     * The fallback goes through amUrl, which has a second override of its own taken from
     * properties.amUrlOverride.
     */
    override fun webAmUrl(environment: Environment): Url {
        val urlFlag = FeatureFlags.UrlBackupFlags.webAmUrlBackup
        val override = urlOverrides.getUrl(AuthOrigin.WEBAM to environment)
        return override ?: flagRepository.resolve(urlFlag)
            .firstNotNullOfOrNull { backupUrl ->
                (if (backupUrl.startsWith("http")) Url(backupUrl) else Url("https://$backupUrl"))
                    .takeIf { it.isValid() }
            }
            ?: Url(amUrl(environment))
    }

    /**
     * The tld only shapes the built-in fallback: overrides and flag values are returned unchanged
     * whatever tld is passed, and a null tld means "ru".
     */
    override fun frontendUrl(environment: Environment, tld: String?): Url {
        val urlFlag = FeatureFlags.UrlBackupFlags.frontendUrlBackup
        val override = urlOverrides.getUrl(AuthOrigin.FRONTEND to environment)
        return override ?: flagRepository.resolve(urlFlag)
            .firstNotNullOfOrNull { backupUrl ->
                (if (backupUrl.startsWith("http")) Url(backupUrl) else Url("https://$backupUrl"))
                    .takeIf { it.isValid() }
            }
            ?: frontendUrlFor(environment, tld ?: "ru")
    }

    /**
     * The built-in social host is always formatted with "ru". No tld parameter exists here.
     */
    override fun socialUrl(environment: Environment): Url {
        val urlFlag = FeatureFlags.UrlBackupFlags.socialUrlBackup
        val override = urlOverrides.getUrl(AuthOrigin.SOCIAL to environment)
        return override ?: flagRepository.resolve(urlFlag)
            .firstNotNullOfOrNull { backupUrl ->
                (if (backupUrl.startsWith("http")) Url(backupUrl) else Url("https://$backupUrl"))
                    .takeIf { it.isValid() }
            }
            ?: Url(socialUrlTemplate(environment).format("ru"))
    }

    /**
     * Builds on frontendUrl with the default tld, so an override or flag for FRONTEND also moves
     * this URL. It appends the encoded path segment "closewebview" to whatever path that base
     * already has.
     */
    override fun closeWebViewUrl(environment: Environment): Url {
        return frontendUrl(environment).toUri()
            .buildUpon()
            .appendEncodedPath("closewebview")
            .build()
            .let { Url.uriToString(it) }
    }

    /**
     * Fixed address that does not depend on the environment, the overrides or the flags.
     */
    override fun yandexUrl(): Url = Url("https://yandex.ru")

    private fun amUrl(environment: Environment): String {
        val amUrlOverride: String? = properties.amUrlOverride()
        return if (amUrlOverride != null) {
            if (!amUrlOverride.contains("://")) "https://$amUrlOverride" else amUrlOverride
        } else {
            val url = webAmUrlTemplate(environment).format("ru")
            "$url/am"
        }
    }

    /**
     * Unlike frontendUrlTemplate, the team environments here reuse the public passport host
     * patterns, so they still take a %s domain.
     */
    private fun webAmUrlTemplate(environment: Environment): String {
        return when {
            environment == Environment.PRODUCTION -> "https://passport.yandex.%s"
            environment == Environment.TESTING -> "https://passport-test.yandex.%s"
            environment == Environment.RC -> "https://passport-rc.yandex.%s"
            environment == Environment.TEAM_PRODUCTION -> "https://passport.yandex.%s"
            environment == Environment.TEAM_TESTING -> "https://passport-test.yandex.%s"
            else -> throw IllegalStateException("Unknown environment ${environment}")
        }
    }

    private val Environment.backendUrl: String
        get() = when {
            this == Environment.PRODUCTION -> {
                val backendHostOverride = properties.backendHostOverride()
                if (backendHostOverride.isNullOrBlank()) {
                    "https://mobileproxy.passport.yandex.net"
                } else {
                    "https://${properties.backendHostOverride()}"
                }
            }
            this == Environment.TESTING -> "https://mobileproxy-test.passport.yandex.net"
            this == Environment.RC -> "https://mobileproxy-rc.passport.yandex.net"
            this == Environment.TEAM_PRODUCTION -> "https://mobileproxy-yateam.passport.yandex.net"
            this == Environment.TEAM_TESTING -> "https://mobileproxy-yateam-test.passport.yandex.net"
            else -> throw IllegalStateException("Unknown environment: $this")
        }

    /**
     * The team patterns carry no %s, so format(tld) returns them unchanged and the requested tld
     * is ignored for those environments.
     */
    private fun frontendUrlTemplate(environment: Environment): String {
        return when {
            environment == Environment.PRODUCTION -> "https://passport.yandex.%s"
            environment == Environment.TESTING -> "https://passport-test.yandex.%s"
            environment == Environment.RC -> "https://passport-rc.yandex.%s"
            environment == Environment.TEAM_PRODUCTION -> "https://passport.yandex-team.ru"
            environment == Environment.TEAM_TESTING -> "https://passport-test.yandex-team.ru"
            else -> throw IllegalStateException("Unknown environment ${environment}")
        }
    }

    /**
     * Fills the frontend template's %s with tld. For example, PRODUCTION with "com" gives the
     * passport host on the yandex.com domain.
     */
    private fun frontendUrlFor(
        environment: Environment,
        tld: String,
    ): Url = Url(frontendUrlTemplate(environment).format(tld))

    /**
     * Production, testing and RC put the client id in the %s that follows "yx". Unknown
     * environments throw.
     */
    private fun appLinkUrlTemplate(environment: Environment): String {
        return when {
            environment == Environment.PRODUCTION -> "https://yx%s.oauth.yandex.ru"
            environment == Environment.TESTING -> "https://yx%s.oauth-test.yandex.ru"
            environment == Environment.RC -> "https://yx%s.oauth-rc.yandex.ru"
            environment == Environment.TEAM_PRODUCTION -> ""
            environment == Environment.TEAM_TESTING -> ""
            else -> throw IllegalStateException("Unknown environment ${environment}")
        }
    }

    /**
     * RC shares the production social host pattern rather than having a separate RC host.
     */
    private fun socialUrlTemplate(environment: Environment): String {
        return when {
            environment == Environment.PRODUCTION -> "https://social.yandex.%s"
            environment == Environment.TESTING -> "https://social-test.yandex.%s"
            environment == Environment.RC -> "https://social.yandex.%s"
            environment == Environment.TEAM_PRODUCTION -> ""
            environment == Environment.TEAM_TESTING -> ""
            else -> throw IllegalStateException("Unknown environment ${environment}")
        }
    }
}

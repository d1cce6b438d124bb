/*
 * Builds the Uri that opens the web account page for a login or account-upgrade flow. getUrl picks
 * a base builder per WebAmUrlData case: the dispatcher's environment-specific URL for Domik, or
 * the given URL for AccountUpgrade. It adds lang, locale and analytics parameters, then the flow
 * parameters: shared ones from the login properties plus, for Domik only, mode-specific ones
 * chosen by resolveAuthMode. Every flow value passes through PairValueStringifier and
 * NonNullValueFilter, so null or blank values never reach the query. A non-http base URL gets none
 * of these parameters, only test-id.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import android.net.Uri
import android.os.Build
import com.yandex.passport.api.limited.CommandRunner
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.common.ui.lang.UiLanguages
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.toInt
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.flags.CompositeFlagResolver
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.util.webAmTheme
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class WebAmUrlProvider internal constructor(
    private val activity: BaseBackStackActivity,
    private val flagRepository: CompositeFlagResolver,
    private val analyticsHelper: AnalyticsHelper,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val webAmUtils: WebAmAvailability,
    private val uiLanguageProvider: UiLanguageProvider,
    private val twoFactorOtpProvider: CommandRunner?,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    /**
     * For http and https schemes, appends lang and locale from the current UI language, then every
     * analytics key/value pair for this app's id and version. Any other scheme is returned
     * untouched, so a custom-scheme upgrade URL gets no language or analytics parameters.
     */
    private suspend fun baseUriBuilder(baseUrl: Url): Uri.Builder {
        if (!baseUrl.scheme.startsWith("http")) {
            return baseUrl.uri.buildUpon()
        }
        val uiLanguage = uiLanguageProvider.locale
        val uriBuilder = baseUrl.uri.buildUpon().also { builder ->
            builder.appendQueryParameter("lang", UiLanguages.toLangParam(uiLanguage))
            builder.appendQueryParameter("locale", UiLanguages.toLocaleParam(uiLanguage))
        }
        val applicationId = applicationDetailsProvider.getApplicationId()
        val applicationVersion = applicationDetailsProvider.getApplicationVersion()
        val analyticsParams = analyticsHelper.getAnalyticalData(applicationId, applicationVersion)
        for ((key, value) in analyticsParams) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder
    }

    /**
     * Joins the filter's account types with commas, each mapped to its name; for example PORTAL
     * and PHONISH give "yandex,phone". No account types give an empty string, which the blank
     * filter later drops.
     */
    private fun getAuthTypeParam(properties: LoginProperties): String {
        return properties.filter.accountTypes().toList()
            .joinToString(",", transform = AccountTypeNameMapper)
    }

    private suspend fun getBaseUriBuilder(urlData: WebAmUrlData): Uri.Builder {
        return when (urlData) {
            is WebAmUrlData.AccountUpgrade -> {
                baseUriBuilder(urlData.url)
            }

            is WebAmUrlData.Domik -> {
                // For Domik, the base URL follows the track's environment, and for RC or TESTING a
                // passport. host is then given a suffix.
                val environment = urlData.authTrack.environment
                val baseUrl = baseUrlDispatcher.webAmUrl(environment)
                baseUriBuilder(baseUrl).applyEnvironmentSuffix(environment)
            }
        }
    }

    /**
     * Parameters sent in every flow. Booleans become "true" or "false" through toString, while
     * noreturn goes through toInt first; a null source or additional action becomes empty and is
     * dropped.
     */
    private suspend fun getBaseUriParams(properties: LoginProperties): Sequence<Pair<String, Any?>> {
        return sequenceOf(
            "theme" to properties.theme.webAmTheme,
            "source" to properties.source,
            "nosocial" to !properties.visualProperties.isSocialAuthorizationEnabled,
            "auth_type" to getAuthTypeParam(properties),
            "reg_type" to resolveRegType(properties).toString(),
            "device_name" to Build.MODEL,
            "uuid" to analyticsHelper.getDeviceIdValue(),
            "noreturn" to shouldSkipNoReturn(properties).toInt(),
            "enable_2fa" to (twoFactorOtpProvider != null),
            "additional_action_request" to properties.additionalAction,
        )
    }

    /**
     * The first matching check wins, so properties that have bind-phone properties give
     * PhoneConfirm even when they also hold turbo params or a uid. Only these six modes come out
     * of this function.
     */
    private fun resolveAuthMode(properties: LoginProperties): AuthMode {
        return when {
            properties.bindPhoneProperties != null -> AuthMode.PhoneConfirm
            properties.turboAuthParams != null -> AuthMode.Turbo
            properties.isRegistration -> AuthMode.Registration
            properties.visualProperties.isPreferPhonishAuth -> AuthMode.Phonish
            properties.uid != null -> AuthMode.Relogin
            else -> AuthMode.Auth
        }
    }

    /**
     * Returns the mode-specific pairs followed by mode set to the AuthMode's string form.
     * resolveAuthMode is called again for the error text and the mode value; it reads only
     * properties, so each call gives the same mode.
     */
    private fun buildModeParams(
        properties: LoginProperties,
        authTrack: BaseTrack,
        isAccountChangingAllowed: Boolean,
    ): Sequence<Pair<String, Any?>> {
        val params: Sequence<Pair<String, Any?>> = when (resolveAuthMode(properties)) {
            AuthMode.PhoneConfirm -> with(properties.bindPhoneProperties) {
                sequenceOf(
                    "uid" to this?.uid?.value,
                    "phone" to this?.phoneNumber,
                    "editable" to this?.isConfirmed,
                )
            }
            AuthMode.Turbo -> with(properties.turboAuthParams) {
                sequenceOf(
                    "firstName" to this?.firstName,
                    "lastName" to this?.lastName,
                    "email" to this?.email,
                    "phone" to this?.phoneNumber,
                )
            }
            AuthMode.Relogin -> {
                // An overridden login on an AuthTrack wins over the login hint; any other track
                // type, or a login that is not overridden, falls back to loginHint.
                val authTrackLogin = (authTrack as? AuthTrack)?.takeIf { it.isLoginOverridden }?.login
                val login = authTrackLogin ?: properties.loginHint
                with(properties) {
                    sequenceOf("uid" to this.uid?.value, "login" to login, "editable" to isAccountChangingAllowed)
                }
            }
            AuthMode.Auth -> with(properties) {
                sequenceOf("login" to this.loginHint)
            }
            // These modes send no pairs of their own, only the mode parameter.
            AuthMode.Registration, AuthMode.Phonish -> emptySequence()
            // resolveAuthMode never returns these, but listing them keeps the when exhaustive;
            // reaching it throws IllegalStateException.
            AuthMode.Upgrade, AuthMode.Bear, AuthMode.ChildrenChallenge -> error("${resolveAuthMode(properties)} is not a login mode")
        }
        return params + sequenceOf("mode" to resolveAuthMode(properties).toString())
    }

    private fun shouldSkipNoReturn(properties: LoginProperties): Boolean {
        // noreturn is set only when the host asked for no return and the activity's fragment back
        // stack holds fewer than two entries, i.e. it is empty or has a single entry.
        return properties.visualProperties.isNoReturnToHost && activity.fragmentBackStack.size() < 2
    }

    /**
     * Uses the flag's variant, except that Portal becomes Neophonish when the filter allows only
     * phonish accounts and the neophonish registration flag is on.
     */
    private fun resolveRegType(properties: LoginProperties): WebAmVariant {
        val resolvedVariant = flagRepository.resolve(FeatureFlags.webAmRegType)
        return if (resolvedVariant == WebAmVariant.Portal &&
            properties.filter.onlyPhonish &&
            flagRepository.resolve(FeatureFlags.turnNeophonishRegOn)
        ) {
            WebAmVariant.Neophonish
        } else {
            resolvedVariant
        }
    }

    private suspend fun getUriParams(urlData: WebAmUrlData): Sequence<Pair<String, Any?>> {
        return when (urlData) {
            is WebAmUrlData.AccountUpgrade -> getBaseUriParams(urlData.authTrack.properties)
            is WebAmUrlData.Domik -> {
                val properties = urlData.authTrack.properties
                // Domik appends the mode parameters after the shared ones.
                getBaseUriParams(properties) + buildModeParams(
                    properties,
                    urlData.authTrack,
                    urlData.isAccountChangingAllowed,
                )
            }
        }
    }

    /**
     * Steps run in order: base builder, optional test-id, scheme check, then the flow parameters.
     * test-id is added even to non-http URLs, which return right after it.
     */
    suspend fun getUrl(urlData: WebAmUrlData): Uri {
        val properties = urlData.authTrack.properties
        val uriBuilder = getBaseUriBuilder(urlData)

        val testId = properties.webAmProperties?.testId
        if (testId != null) {
            uriBuilder.appendQueryParameter("test-id", testId)
        }

        // build() leaves the builder usable, so appending can continue afterwards; a null scheme
        // also counts as non-http.
        if (uriBuilder.build().scheme?.startsWith("http") != true) {
            return uriBuilder.build()
        }

        // For example, ("source", null) becomes ("source", "") and is dropped, while ("nosocial",
        // false) is sent as "false".
        val params = getUriParams(urlData).map(PairValueStringifier).filter(NonNullValueFilter)
        for ((key, value) in params) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return uriBuilder.build().also { uri ->
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, message = "Built Uri $uri")
            }
        }
    }

    private fun Uri.Builder.applyEnvironmentSuffix(environment: Environment): Uri.Builder {
        // The authority is read from a built Uri; with no authority, or in any environment other
        // than RC and TESTING, the builder is returned unchanged.
        val authority = build().authority ?: return this
        return when (environment) {
            Environment.RC -> replaceAuthoritySuffix(authority, this, "-rc")
            Environment.TESTING -> replaceAuthoritySuffix(authority, this, "-test")
            else -> this
        }
    }

    // Turns a "passport." host into "passport<suffix>." for non-production environments.
    private fun replaceAuthoritySuffix(authority: String, builder: Uri.Builder, suffix: String): Uri.Builder {
        // Only the first occurrence is replaced, and only when the host starts with it; for
        // example passport.<domain> becomes passport-rc.<domain> for RC.
        return if (authority.startsWith("passport.")) {
            val correctedAuthority = authority.replaceFirst("passport.", "passport$suffix.")
            builder.authority(correctedAuthority)
        } else {
            builder
        }
    }

    /**
     * The two flows this provider builds URLs for; both carry the track whose properties drive the
     * parameters.
     */
    sealed interface WebAmUrlData {

        val authTrack: BaseTrack

        /**
         * Login or registration flow; isAccountChangingAllowed is sent as editable in Relogin
         * mode.
         */
        data class Domik(
            override val authTrack: BaseTrack,
            val context: Context,
            val isAccountChangingAllowed: Boolean,
        ) : WebAmUrlData

        /**
         * Upgrade flow whose url is used as the base as given, with no environment suffix and no
         * mode parameters.
         */
        data class AccountUpgrade(
            override val authTrack: BaseTrack,
            val url: Url,
        ) : WebAmUrlData
    }
}

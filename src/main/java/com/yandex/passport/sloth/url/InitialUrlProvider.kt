package com.yandex.passport.sloth.url

import android.net.Uri
import android.os.Build
import com.yandex.passport.common.ui.lang.UiLanguages
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.ui.domik.webam.AuthMode
import com.yandex.passport.sloth.ActivityListener
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventFlows
import com.yandex.passport.sloth.command.data.SlothFeature
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothLoginType
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.dependencies.SlothFlags
import com.yandex.passport.sloth.dependencies.SlothLoginProperties
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider
import java.util.EnumSet

/**
 * Finds a session's first page and hands it to the web view through [eventFlows]. Pages that need
 * an account's authorization come from the host's [urlProvider]; the login pages open on the
 * host's web-am address with the parameters the domik's web-am pages get.
 */
class InitialUrlProvider(
    private val params: SlothParams,
    private val urlProvider: SlothUrlProvider,
    private val uiLanguageProvider: UiLanguageProvider,
    private val webParamsProvider: SlothWebParamsProvider,
    private val flags: SlothFlags,
    private val eventFlows: SlothEventFlows,
    private val baseUrls: ActivityListener,
) {

    suspend fun loadInitialUrl(loginParams: SlothLoginParams) {
        val locale = uiLanguageProvider.locale
        val url = when (loginParams) {
            is SlothLoginParams.UrlAccountState ->
                urlProvider.getAuthorizationUrl(loginParams.uid, locale, loginParams.url.urlString)
            is SlothLoginParams.BeginChangePasswordParams ->
                urlProvider.getAuthorizationUrl(loginParams.uid, locale, loginParams.url.urlString)
            is SlothLoginParams.UrlAccountSerialState -> urlProvider.getAuthQrUrl(loginParams.url.urlString, loginParams.account)
            is SlothLoginParams.SerializableState -> Result.success(loginParams.url)
            is SlothLoginParams.AuthSdkVariant -> urlProvider.getAuthSdkUrl(loginParams)
            is SlothLoginParams.PlainLoginParams -> loginUrl(loginParams.slothLoginProperties, AuthMode.Auth, "login" to loginParams.loginHint)
            is SlothLoginParams.DefaultLoginParams -> loginUrl(loginParams.slothLoginProperties, AuthMode.Auth)
            is SlothLoginParams.PassportLoginParams -> loginUrl(loginParams.slothLoginProperties, AuthMode.Auth)
            is SlothLoginParams.StateWithAccount -> loginUrl(
                loginParams.slothLoginProperties, AuthMode.PhoneConfirm,
                "uid" to loginParams.uid.value, "phone" to loginParams.phoneNumber, "editable" to loginParams.isPhoneEditable,
            )
            is SlothLoginParams.EmailRegistrationParams -> loginUrl(
                loginParams.slothLoginProperties, AuthMode.Turbo,
                "firstName" to loginParams.firstName, "lastName" to loginParams.lastName,
                "email" to loginParams.email, "phone" to loginParams.phoneNumber,
            )
            is SlothLoginParams.SocialLoginParams -> loginUrl(
                loginParams.slothLoginProperties, AuthMode.Relogin,
                "uid" to loginParams.uid?.value, "login" to loginParams.loginHint, "editable" to loginParams.isAccountChangeAllowed,
            )
        }
        url.fold(
            onSuccess = { eventFlows.emitUrl(it) },
            onFailure = { eventFlows.emitEvent(SlothEvent.Failure(showMessage = true, ignoreBackToNativeFallback = false)) },
        )
    }

    /**
     * The language and analytics parameters first, then the login settings, the mode's own
     * parameters and the mode; null values are left out.
     */
    private suspend fun loginUrl(
        properties: SlothLoginProperties,
        mode: AuthMode,
        vararg modeParams: Pair<String, Any?>,
    ): Result<Url> {
        val locale = uiLanguageProvider.locale
        val builder: Uri.Builder = baseUrls.webAmUrl(params.environment).uri.buildUpon()
            .appendQueryParameter("lang", UiLanguages.toLangParam(locale))
            .appendQueryParameter("locale", UiLanguages.toLocaleParam(locale))
        val query = webParamsProvider.getAnalyticsParams().toList() + listOf(
            "theme" to properties.theme.name.lowercase(),
            "source" to properties.source,
            "nosocial" to !properties.allowSocialAuthorization,
            "reg_type" to regType(properties).toString(),
            "device_name" to Build.MODEL,
            "uuid" to webParamsProvider.getDeviceId()?.value,
        ) + modeParams + ("mode" to mode.toString())
        for ((key, value) in query) {
            if (value != null) builder.appendQueryParameter(key, value.toString())
        }
        return Result.success(Url.from(builder.build()))
    }

    /**
     * As the domik's web-am pages: Neophonish replaces Portal when only phonish accounts are
     * allowed and the neophonish flag is on.
     */
    private fun regType(properties: SlothLoginProperties): SlothLoginType {
        val onlyPhonish = properties.allowedAccountTypes == EnumSet.of(SlothFeature.PHONISH)
        return if (flags.webAmRegType == SlothLoginType.Portal && onlyPhonish && flags.turnNeoPhonishRegOn) {
            SlothLoginType.Neophonish
        } else {
            flags.webAmRegType
        }
    }
}

/*
 * Answers the sloth layer's URL requests by delegating each one to a use case and returning its
 * Result<Url> unchanged. String urls are wrapped in Url before the call. AccountIdentity is
 * converted with toUid for the auth code, authorization and AuthSdk calls. The auth QR call
 * instead passes the identity as it is.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.usecase.AccountUseCase
import com.yandex.passport.internal.usecase.AuthQrUseCase
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase
import com.yandex.passport.internal.usecase.ShowAuthCodeUseCase
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import java.util.Locale

internal class SlothUrlProviderImpl(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val authQrRetryingUseCase: AuthQrUseCase.RetryingAuthQrUseCase,
    private val showAuthCodeRetryingUseCase: ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase,
    private val scopeUrlUseCase: AccountUseCase
) : SlothUrlProvider {

    /**
     * Goes through the retrying variant of the show-auth-code use case, so any retry policy lives
     * there, not here.
     */
    override suspend fun getAuthCodeUrl(url: String, uid: AccountIdentity): Result<Url> {
        return showAuthCodeRetryingUseCase.execute(
            ShowAuthCodeUseCase.Params(url = Url(url), uid = uid.toUid())
        )
    }

    /**
     * The caller's returnUrl is handed over as suggestedUrl, and the locale is passed through
     * unchanged.
     */
    override suspend fun getAuthorizationUrl(
        uid: AccountIdentity,
        locale: Locale,
        returnUrl: String
    ): Result<Url> {
        return getAuthorizationUrlUseCase.execute(
            GetAuthorizationUrlUseCase.Params(
                uid = uid.toUid(),
                locale = locale,
                suggestedUrl = returnUrl
            )
        )
    }

    /**
     * Every field of the AuthSdk variant is copied into the scope-url parameters, with only uid
     * converted.
     */
    override suspend fun getAuthSdkUrl(variant: SlothLoginParams.AuthSdkVariant): Result<Url> {
        return scopeUrlUseCase.execute(
            AccountUseCase.ScopeUrlParams(
                uid = variant.uid.toUid(),
                clientId = variant.clientId,
                responseType = variant.responseType,
                forceConfirm = variant.forceConfirm,
                callerAppId = variant.callerAppId,
            )
        )
    }

    override suspend fun getAuthQrUrl(url: String, uid: AccountIdentity): Result<Url> {
        // The incoming url is passed as the use case's url.
        return authQrRetryingUseCase.execute(
            AuthQrUseCase.Params(url = Url(url), uid = uid)
        )
    }
}

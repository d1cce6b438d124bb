package com.yandex.passport.internal.usecase

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.ui.lang.UiLanguages
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.tokens.MasterAccountRemover
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.BaseUrlDispatcher
import usecase.ResultUseCase

/**
 * The auth SDK's page for an account: the web-am page asking to grant the client its scopes,
 * returning to the client's app link, opened through [GetAuthorizationUrlUseCase] so that the
 * account is signed in on it. An account whose token is no longer valid is removed, as
 * [AuthQrUseCase] does.
 */
internal class AccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val uiLanguageProvider: UiLanguageProvider,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val masterAccountRemover: MasterAccountRemover,
) : ResultUseCase<AccountUseCase.ScopeUrlParams, Url>(coroutineDispatchers.io) {

    override suspend fun doWork(params: ScopeUrlParams): Result<Url> {
        val environment = params.uid.environment
        val locale = uiLanguageProvider.locale
        val scopeUrl = baseUrlDispatcher.webAmUrl(environment).uri.buildUpon()
            .appendQueryParameter("lang", UiLanguages.toLangParam(locale))
            .appendQueryParameter("client_id", params.clientId)
            .appendQueryParameter("response_type", params.responseType)
            .appendQueryParameter("force_confirm", params.forceConfirm.toString())
            .appendQueryParameter("redirect_uri", baseUrlDispatcher.appLinkUrl(environment, params.clientId).urlString)
            .apply { params.callerAppId?.let { appendQueryParameter("app_id", it) } }
            .build()
        return getAuthorizationUrlUseCase.execute(
            GetAuthorizationUrlUseCase.Params(uid = params.uid, locale = locale, suggestedUrl = scopeUrl.toString())
        ).onFailure {
            if (it is InvalidTokenException) masterAccountRemover.removeByUid(params.uid)
        }
    }

    data class ScopeUrlParams(
        val uid: Uid,
        val clientId: String,
        val responseType: String,
        val forceConfirm: Boolean,
        val callerAppId: String?,
    )
}

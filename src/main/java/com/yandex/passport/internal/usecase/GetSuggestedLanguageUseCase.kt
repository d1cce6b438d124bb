/*
 * Asks the backend for a suggested language on the IO dispatcher. The current UI language is
 * normalized and sent along with the environment and the optional track id. Only the response's
 * language field is returned.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.common.ui.lang.UiLanguages
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest

open class GetSuggestedLanguageUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val uiLanguageProvider: UiLanguageProvider,
    private val suggestedLanguageRequest: SuggestedLanguageRequest,
) : ResultUseCase<GetSuggestedLanguageUseCase.Params, String>(coroutineDispatchers.io) {

    data class Params(
        val environment: Environment,
        val trackId: String?,
    )

    override suspend fun doWork(params: Params): Result<String> {
        val uiLanguage = UiLanguages.normalize(uiLanguageProvider.uiLanguage)
        /**
         * mapCatching turns an exception thrown while reading the language into a failed Result
         * instead of letting it propagate.
         */
        return suggestedLanguageRequest.execute(
            SuggestedLanguageRequest.Params(
                environment = params.environment,
                trackId = params.trackId,
                language = uiLanguage
            )
        ).mapCatching { it.language }
    }
}

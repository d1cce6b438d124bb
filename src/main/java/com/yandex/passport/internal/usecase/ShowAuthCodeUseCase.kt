/*
 * Builds the URL that shows an authorization code for a uid. The incoming URL is placed in a
 * get-code URL, wrapped into a return URL, and stripped of its mode parameter. The nested variant
 * reruns this use case on failure.
 */
package com.yandex.passport.internal.usecase

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.BackoffType
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.PassportUrlBuilder
import duration.Duration
import ktx.success
import usecase.ResultUseCase

internal class ShowAuthCodeUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: PassportUrlBuilder,
    private val personProfileHelper: PersonProfileHelper
) : ResultUseCase<ShowAuthCodeUseCase.Params, Url>(coroutineDispatchers.io) {

    override suspend fun doWork(params: Params): Result<Url> {
        val restored = urlRestorer.buildGetCodeUrl(params.uid.value, Uri.parse(params.url.urlString).toString())
        val url = personProfileHelper.buildReturnUrl(params.uid, restored.toString()).run {
            Url.fromUri(this)
        }.removeQueryParameter("mode")

        // doWork never builds a failed Result itself. Errors from the URL builders leave it as
        // exceptions.
        return url.success()
    }

    data class Params(val url: Url, val uid: Uid)

    class ShowAuthCodeRetryingUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        showAuthCodeUseCase: ShowAuthCodeUseCase
    ) : RetryingUseCase<Params, Url>(
        coroutineDispatchers.io,
        showAuthCodeUseCase
    ) {
        /**
         * Constant backoff with a one-second delay and 30 retries adds up to about 30 seconds of
         * waiting.
         */
        override val retryDelay: Duration = Duration(seconds = 1)
        override val retryPolicy: BackoffType = BackoffType.CONSTANT
        override val maxRetries: Int = 30
    }
}

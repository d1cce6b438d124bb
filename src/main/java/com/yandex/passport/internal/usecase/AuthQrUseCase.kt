/*
 * Builds the URL for QR authorization. doWork asks urlRestorer for a secure QR URL from the
 * account uid and the given URL, wraps that in a return URL through personProfileHelper, and
 * parses the result into Url. Failures come back inside the Result. An InvalidTokenException also
 * makes it call removeByUid for that account. The nested wrapper reruns the use case on failure,
 * except when the token was rejected.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.common.account.AccountIdentity
import com.yandex.passport.common.domain.BackoffType
import com.yandex.passport.common.domain.RetryingUseCase
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.core.tokens.MasterAccountRemover
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.PassportUrlBuilder
import com.yandex.passport.internal.sloth.toUid
import duration.Duration
import usecase.ResultUseCase

/**
 * Формирует url для авторизации через QR
 */
internal class AuthQrUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val urlRestorer: PassportUrlBuilder,
    private val personProfileHelper: PersonProfileHelper,
    private val clientTokenDroppingInteractor: MasterAccountRemover,
) :
    ResultUseCase<AuthQrUseCase.Params, Url>(coroutineDispatchers.io) {
    override suspend fun doWork(params: Params): Result<Url> {
        // runCatching catches whatever the three steps throw, so callers see failure only as a
        // failed Result.
        return runCatching {
            val restored = urlRestorer.buildQrSecureUrl(params.uid.value, params.url.urlString)
            val returnUrl = personProfileHelper.buildReturnUrl(
                uid = params.uid.toUid(),
                returnUrl = restored.toString()
            )
            Url.from(returnUrl)
        }.onFailure {
            // Only a rejected token leads to removal; any other failure leaves the account alone,
            // so a retry can still succeed.
            if (it is InvalidTokenException) clientTokenDroppingInteractor.removeByUid(params.uid.toUid())
        }
    }

    internal class RetryingAuthQrUseCase(
        coroutineDispatchers: CoroutineDispatchers,
        authQrUseCase: AuthQrUseCase,
    ) : RetryingUseCase<Params, Url>(
        coroutineDispatchers.io,
        useCase = authQrUseCase,
    ) {
        override fun shouldRetry(throwable: Throwable): Boolean {
            // A rejected token fails at once instead of being retried 30 times; every other
            // throwable falls back to the base policy.
            return if (throwable is InvalidTokenException) false else super.shouldRetry(throwable)
        }

        /**
         * With constant backoff these values add up to roughly 30 seconds of waiting before giving
         * up.
         */
        override val maxRetries: Int = 30
        override val retryDelay: Duration = Duration(seconds = 1)
        override val retryPolicy: BackoffType = BackoffType.CONSTANT
    }

    data class Params(
        val url: Url,
        val uid: AccountIdentity,
    )
}

/*
 * Models the closed set of outcomes a bouncer flow can end with: three stateless markers, a
 * success carrying the signed-in account and token, an error tag with text, a caught throwable,
 * and a URL to open. Being sealed, a `when` over it can be exhaustive.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.LoginAction
import com.yandex.passport.common.url.Url as CommonUrl
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.ui.domik.RegistrationFlow
import java.util.EnumSet

internal sealed interface BouncerResult {
    /**
     * BouncerState uses this as its default result before any outcome is set.
     */
    object Dismissed : BouncerResult

    /**
     * Only account, nullable token and login action are required. The skip set defaults to a fresh
     * empty EnumSet for each instance.
     */
    data class Success(
        val masterAccount: MasterAccount,
        val clientToken: ClientToken?,
        val loginAction: LoginAction,
        val paymentAuthArguments: PaymentAuthArguments? = null,
        val additionalActionResponse: AdditionalActionResponse? = null,
        val phoneNumber: String? = null,
        val skipFinishRegistrationActivities: EnumSet<RegistrationFlow> = EnumSet.noneOf(
            RegistrationFlow::class.java
        )
    ) : BouncerResult

    object Cancelled : BouncerResult

    data class Error(val tag: String, val description: String) : BouncerResult

    data class Exception(val throwable: Throwable) : BouncerResult

    object Finished : BouncerResult

    data class OpenUrl(val url: CommonUrl, val purpose: String) : BouncerResult
}

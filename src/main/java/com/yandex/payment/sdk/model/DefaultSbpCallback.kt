package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.UriWrapper
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.payment.sdk.ChallengeCallback

internal class DefaultSbpCallback(
    private val completion: Result<AdditionalPaymentAction, PaymentKitError>,
) : ChallengeCallback {
    /**
     * Expects a UriWrapper; any other ParsedUrl throws ClassCastException inside the main-thread
     * block and never reaches completion.
     */
    override fun process(uri: ParsedUrl) {
        onMain {
            completion.onSuccess(AdditionalPaymentAction.SHOW_SBP((uri as UriWrapper).uri))
        }
    }
}

/*
 * Connects the payment gateway's pay request to a Google Pay activity flow. pay asks the handler
 * for an activity, builds a new GooglePaymentModel for it and returns that model's promise. The
 * host later passes the activity result to handleResult, which forwards it to the stored model and
 * then drops the model. That stored model is the state the two calls share, so handleResult must
 * come after pay.
 */
package com.yandex.payment.sdk.api.impl

import android.content.Intent
import com.yandex.payment.sdk.api.types.GooglePayActivityResultStorage
import com.yandex.payment.sdk.api.types.GooglePayHandler
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.formatSum
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.payment.sdk.ExternalConvertibleError
import com.yandex.xplat.payment.sdk.PaymentGateway
import com.yandex.xplat.payment.sdk.PaymentErrorKind
import com.yandex.xplat.payment.sdk.ProcessingSystem

internal class GooglePayWrapper(
    private val paymentGatewayData: GooglePayGatewayData?,
    private val paymentDirectData: GooglePayDirectData?,
    private val googlePayHandler: GooglePayHandler?,
    private val config: LibraryBuildConfig
) : GooglePayActivityResultStorage,
    PaymentGateway {
    override fun pay(total: String?, currency: String): Promise<String> {
        val handler = googlePayHandler
        if (handler != null) {
            val bindingActivity = handler.googlePayActivityChallenge(this)
            // With no handler, or when the handler returns no activity, pay rejects with an
            // internal error and Google Pay is never started.
            if (bindingActivity != null) {
                // Each call replaces any earlier model, so only the most recent pay can receive a
                // result.
                googlePaymentModel = GooglePaymentModel(
                    bindingActivity,
                    paymentGatewayData,
                    paymentDirectData,
                    config,
                    handler.requestCode
                )
                return googlePaymentModel!!.pay(total, currency)
            }
        }
        return AsyncResults.rejected(
            ExternalConvertibleError(
                PaymentErrorKind.internal_error,
                ProcessingSystem.internal_sdk,
                null,
                null,
                "No GooglePay handler"
            )
        )
    }

    fun pay(amount: Double?, currency: String, completion: Result<GooglePayToken, PaymentKitError>) {
        // A non-null amount becomes a string through formatSum, and a null amount stays null. On
        // success the raw token string is wrapped in GooglePayToken.
        pay(amount?.let { formatSum(it) }, currency).fold({ token ->
            completion.onSuccess(GooglePayToken(token))
        }, { error ->
            completion.onFailure(PaymentKitError.from(error))
        })
    }

    override fun handleResult(requestCode: Int, data: Intent?) {
        // The model is cleared once a result has been passed on, so each pay gets at most one
        // result. With no model set, nothing is forwarded.
        googlePaymentModel?.handlePaymentProcessing(requestCode, data)
            .also { googlePaymentModel = null }
    }

    private var googlePaymentModel: GooglePaymentModel? = null
}

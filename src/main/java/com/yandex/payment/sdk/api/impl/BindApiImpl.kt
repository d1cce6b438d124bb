/*
 * Runs card binding, unbinding and verification for the payment API. Binding takes two steps:
 * bindCard stores the caller's completion and asks the host for card data through callbacks, and
 * bindCardData later hands that data to the model. Only one bind may be pending at a time.
 * DefaultBindCompletion turns each verification step into a 3DS callback or the final result.
 */
package com.yandex.payment.sdk.api.impl

import android.net.Uri
import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.api.types.CardId
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.CardBindingVerification
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.xplat.payment.sdk.NewCard

internal class BindApiImpl(
    private val cardBindingModel: CardBindingModel,
    private val callbacks: PaymentCallbacks
) : PaymentApi.BindApi {
    override fun bindCard(completion: Result<BoundCard, PaymentKitError>) {
        // While a bind is still waiting for card data, any further bindCard fails at once, so the
        // first completion is never overwritten.
        if (bindCompletion != null) {
            completion.onFailure(PaymentKitError.internal())
        } else {
            bindCompletion = completion
            callbacks.newCardDataRequested()
        }
    }

    override fun unbindCard(cardId: CardId, completion: Result<Unit, PaymentKitError>) {
        cardBindingModel.unbind(cardId.value, completion)
    }

    override fun verifyCard(cardId: CardId, completion: Result<BoundCard, PaymentKitError>) {
        cardBindingModel.verifyCard(cardId.value, DefaultBindCompletion(callbacks, completion))
    }

    fun bindCardData(card: NewCard) {
        val currentCompletion = bindCompletion
        if (currentCompletion != null) {
            // The pending completion is cleared before the model call, so a repeated bindCardData
            // does nothing and bindCard can be called again. Card data that arrives with no
            // pending bind is ignored.
            bindCompletion = null
            cardBindingModel.bindCard(card, DefaultBindCompletion(callbacks, currentCompletion))
        }
    }

    private var bindCompletion: Result<BoundCard, PaymentKitError>? = null

    private class DefaultBindCompletion(
        private val callbacks: PaymentCallbacks,
        private val completion: Result<BoundCard, PaymentKitError>
    ) : Result<CardBindingVerification, PaymentKitError> {
        /**
         * This can be called several times for one bind. The 3DS show and hide steps only drive
         * the UI, and only NONE delivers the bound card to the caller.
         */
        override fun onSuccess(value: CardBindingVerification) {
            when (value) {
                is CardBindingVerification.CHALLENGE_3DS -> {
                    callbacks.show3ds(Uri.parse(value.url))
                }
                CardBindingVerification.HIDE_3DS -> {
                    callbacks.hide3ds()
                }
                is CardBindingVerification.NONE -> {
                    completion.onSuccess(value.boundCard)
                }
            }
        }

        override fun onFailure(error: PaymentKitError) {
            completion.onFailure(error)
        }
    }
}

/*
 * Wraps a PaymentCardBinder so that binding, verifying and unbinding cards report back through a
 * Result, with every outcome delivered via onMain. A constructor flag chooses the binding flow.
 * The older flow gives one final result. The newer flow and verifyCard also pass a
 * ThreeDsCallback, which sends 3-D Secure events to the same completion before the bound card
 * arrives.
 */
package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.CardBindingVerification
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.blockingResult
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentCardBinder
import com.yandex.xplat.payment.sdk.ThreeDsCallback
import com.yandex.payment.sdk.api.PaymentResult as PaymentKitResult

/**
 * useBindingV2 is fixed at construction, so one instance always uses the same binding flow.
 */
internal class CardBindingModel(private val cardBindingService: PaymentCardBinder, private val useBindingV2: Boolean) {

    private fun bind(
        card: NewCard,
        result: Result<CardBindingVerification, PaymentKitError>
    ) {
        // On success, the new card's id and rrn are reported as a NONE verification. Any YSError
        // is converted with PaymentKitError.from.
        cardBindingService.createNewCardRequest(card).map { cardTransaction ->
            onMain {
                result.onSuccess(
                    CardBindingVerification.NONE(
                        BoundCard(
                            cardTransaction.cardId,
                            cardTransaction.rrn
                        )
                    )
                )
            }
        }.onFailure { error: YSError ->
            onMain {
                result.onFailure(PaymentKitError.from(error))
            }
        }

    }

    private fun bindV2(
        card: NewCard,
        result: Result<CardBindingVerification, PaymentKitError>
    ) {
        // Unlike bind, result can receive several onSuccess calls: HIDE_3DS or CHALLENGE_3DS from
        // the callback, then NONE with the bound card.
        cardBindingService.bindNewCard(card, Callback(result)).map { cardTransaction ->
            onMain {
                result.onSuccess(
                    CardBindingVerification.NONE(
                        BoundCard(
                            cardTransaction.cardId,
                            cardTransaction.rrn
                        )
                    )
                )
            }
        }.onFailure { error: YSError ->
            onMain {
                result.onFailure(PaymentKitError.from(error))
            }
        }
    }

    fun bindCard(
        card: NewCard,
        completion: Result<CardBindingVerification, PaymentKitError>
    ) {
        if (useBindingV2) {
            bindV2(card, completion)
        } else {
            bind(card, completion)
        }
    }

    fun unbind(cardId: String, completion: Result<Unit, PaymentKitError>) {
        cardBindingService.unbindCard(cardId).map {
            onMain { completion.onSuccess(it) }
        }.onFailure {
            onMain { completion.onFailure(PaymentKitError.from(it)) }
        }
    }

    /**
     * Rechecks a saved card by id through the same 3-D Secure callback path as bindV2, so
     * completion may fire more than once.
     */
    fun verifyCard(cardId: String, completion: Result<CardBindingVerification, PaymentKitError>) {
        cardBindingService.bindExistingCard(cardId, Callback(completion))
            .map { cardTransaction ->
                onMain {
                    completion.onSuccess(
                        CardBindingVerification.NONE(
                            BoundCard(
                                cardTransaction.cardId,
                                cardTransaction.rrn
                            )
                        )
                    )
                }
            }
            .onFailure { error: YSError ->
                onMain {
                    completion.onFailure(PaymentKitError.from(error))
                }
            }
    }

    /**
     * Takes no card id and simply calls cancelPolling on the shared binder.
     */
    fun cancelLastVerify() {
        cardBindingService.cancelPolling()
    }

    /**
     * Waits synchronously on isCardBound through blockingResult, unlike the callback-based
     * methods. An interrupted wait throws InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun isVerified(cardId: String): PaymentKitResult<Boolean> {
        return cardBindingService.isCardBound(cardId).blockingResult(0L)
    }

    /**
     * Reports 3-D Secure events as extra success values, so callers must tell the
     * CardBindingVerification variants apart rather than treat the first success as final.
     */
    private class Callback(private val completion: Result<CardBindingVerification, PaymentKitError>) : ThreeDsCallback {

        override fun hide3ds() {
            onMain { completion.onSuccess(CardBindingVerification.HIDE_3DS) }
        }

        /**
         * The challenge URL is passed on as a plain string inside CHALLENGE_3DS.
         */
        override fun show3ds(uri: ParsedUrl) {
            onMain { completion.onSuccess(CardBindingVerification.CHALLENGE_3DS(uri.asString())) }
        }
    }
}

/*
 * Runs one payment session over a PaymentFacade. initialize loads the payment details, and pay
 * then picks a flow based on the method. Google Pay and saved cards that need no CVV are charged
 * at once. A saved card that needs a CVV waits for provideCvv, and a new card waits for
 * payNewCard, after the client callbacks ask for that data. Every charge goes through
 * handlePolling, which reports the outcome on the main thread to the completion stored by pay.
 * initialize must succeed before pay can do anything.
 */
package com.yandex.payment.sdk.api.impl

import android.net.Uri
import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.api.types.CardId
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.api.types.PaymentMethod
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.assertOnUiThread
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.ParsedUrl
import com.yandex.xplat.common.Promise
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentDetails
import com.yandex.xplat.payment.sdk.PaymentFacade
import com.yandex.xplat.payment.sdk.ProcessingStatus
import com.yandex.xplat.payment.sdk.ThreeDsCallback

internal class PaymentProcessing(
    private val synchronizer: PaymentFacade,
    private val paymentCallbacks: PaymentCallbacks,
    private val payer: Payer,
    private val finalizePaymentCallback: () -> Unit
) : PaymentApi.Payment {

    /**
     * Set only when initialize succeeds. While it is null, pay fails at once and shouldShowCvv
     * returns false.
     */
    private var paymentDetails: PaymentDetails? = null

    /**
     * Stored by pay so that provideCvv and payNewCard continue only the flow that was chosen. If
     * another method was chosen, they return silently.
     */
    private var suppliedMethod: PaymentMethod? = null

    /**
     * The completion from the latest pay call. Polling results, cancellation and unsupported
     * methods all report here, so nothing is reported if pay never stored one.
     */
    private var completion: Result<Unit, PaymentKitError>? = null

    private fun cardPayment(card: PaymentMethod.Card, cvv: String) {
        val promise = synchronizer.payWithSavedMethod(
            methodId = card.id.value,
            cvn = cvv,
            email = payer.email,
            callback = DefaultChallengeCallback(paymentCallbacks)
        )
        handlePolling(promise)
    }

    override fun pay(method: PaymentMethod, completion: Result<Unit, PaymentKitError>) {
        val details = paymentDetails
        if (details == null) {
            // Reports straight to the argument, because the stored completion has not been set
            // yet.
            completion.onFailure(PaymentKitError.internal())
            return
        }
        suppliedMethod = method
        this.completion = completion
        when (method) {
            is PaymentMethod.Card -> {
                // Matches the saved card by its identifier against the CardId value. The card's
                // verifyCvv flag then decides whether a CVV must be requested first.
                val card = details.methods.paymentMethods.find { it.identifier == method.id.value }
                if (card == null) {
                    completion.onFailure(PaymentKitError.internal())
                    return
                }
                if (card.verifyCvv) {
                    paymentCallbacks.cvvRequested()
                } else {
                    // An empty CVV is sent when the card does not require verification.
                    cardPayment(method, "")
                }
            }
            PaymentMethod.GooglePay -> {
                val promise = synchronizer.payWithGooglePay(
                    email = payer.email,
                    callback = DefaultChallengeCallback(paymentCallbacks)
                )
                handlePolling(promise)
            }
            PaymentMethod.NewCard -> {
                paymentCallbacks.newCardDataRequested()
            }
            else -> {
                // Any other method is reported as an internal error through the stored completion.
                handleFailure(PaymentKitError.internal())
            }
        }
    }

    override fun cancel() {
        // The order is close the facade, finalize, then report failure. handleFailure asserts the
        // UI thread, so cancel must be called there.
        synchronizer.close()
        finalizePaymentCallback()
        handleFailure(PaymentKitError.internal())
    }

    fun initialize(completion: Result<Unit, PaymentKitError>) {
        val promise = synchronizer.loadPaymentDetails()
        promise
            .map { details ->
                onMain {
                    this.paymentDetails = details
                    completion.onSuccess(Unit)
                }
            }
            .onFailure { error ->
                onMain { completion.onFailure(PaymentKitError.from(error)) }
            }
    }

    private fun handlePolling(promise: Promise<ProcessingStatus>) {
        promise
            .map {
                onMain {
                    // Finalizing runs before success is reported. The ProcessingStatus value
                    // itself is ignored.
                    finalizePaymentCallback()
                    completion?.onSuccess(Unit)
                }
            }
            .onFailure { error ->
                onMain { handleFailure(PaymentKitError.from(error)) }
            }
    }

    fun payNewCard(card: NewCard) {
        // Does nothing unless pay was last called with NewCard.
        if (suppliedMethod !is PaymentMethod.NewCard) return
        val promise = synchronizer.payWithNewCard(
            card=card,
            email = payer.email,
            callback = DefaultChallengeCallback(paymentCallbacks)
        )
        handlePolling(promise)
    }

    fun provideCvv(cvv: String) {
        val method = suppliedMethod
        if (method !is PaymentMethod.Card) return
        cardPayment(method, cvv)
    }

    override fun shouldShowCvv(cardId: CardId): Boolean {
        val details = paymentDetails ?: return false
        // Returns false for an unknown card as well as when the details are missing.
        return details.methods.paymentMethods.find { it.identifier == cardId.value }?.verifyCvv
            ?: false
    }

    private fun handleFailure(e: PaymentKitError) {
        // Callers from promise callbacks wrap this call in onMain so that the assertion holds.
        assertOnUiThread()
        completion?.onFailure(e)
    }

    // Forwards 3DS challenge events to the client callbacks on the main thread.
    private class DefaultChallengeCallback (
        private val paymentCallbacks: PaymentCallbacks
    ) : ThreeDsCallback {
        override fun hide3ds() {
            onMain { paymentCallbacks.hide3ds() }
        }

        override fun show3ds(uri: ParsedUrl) {
            // Converts the ParsedUrl to an Android Uri through its string form.
            onMain { paymentCallbacks.show3ds(Uri.parse(uri.asString())) }
        }
    }
}

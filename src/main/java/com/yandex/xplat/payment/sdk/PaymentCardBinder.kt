/*
 * Binds, verifies and unbinds payment cards for a payer against the Diehard and mobile backends,
 * and reports each step through PaymentSdkHolder events. A new card is serialized, encrypted and
 * bound in encrypted form; the binding is then verified to get a purchase token, and the status is
 * polled. An existing card goes straight to verification and polling. Polling runs through
 * RetryRunner with a fixed interval and a timeout taken from pollingConfig, and a ResponseHandler
 * decides from each status response whether to retry, stop or fail. The current polling run's
 * emitter is kept in one field so that cancelPolling can stop it.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.CountdownEventEmitter
import com.yandex.xplat.common.FixedIntervalPolicy
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonSerializer
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result3
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.RetryPolicy
import com.yandex.xplat.common.RetryRunner

internal open class PaymentCardBinder(
    private val payer: Payer2,
    private val merchant: ServiceInfo,
    private val serializer: JsonSerializer,
    private val cardDataCipher: CardDataCipher,
    private val mobileBackendApi: PaymentNetworkClient,
    private val diehardBackendAPI: DiehardBackendApi,
    private val regionId: Int,
    private val pollingConfig: PollingOptions
) {

    /**
     * Cancellation handle of the most recently started polling run. Each startPolling call
     * overwrites it, so cancelPolling reaches only the latest run. It is cleared when that run
     * finishes.
     */
    private var pollingCancellable: CountdownEventEmitter? = null

    // unbind

    open fun unbindCard(cardID: String): Promise<Unit> {
        val sdk = PaymentSdkHolder
        val request = UnbindCardRequest(payer.token, cardID)
        return sdk.events().unbindCard(cardID)
            .track(diehardBackendAPI.unbindCard(request).map { _ -> ResultFactory.unit() })
    }

    // isBinded

    open fun isCardBound(cardId: String): Promise<Boolean> {
        val request = VerifyBindingRequest(cardId)
        // A PollingResponseHandler marks itself finished only on a "success" status, so the answer
        // tells success apart from other ways polling can stop.
        val handler = PollingResponseHandler()
        return mobileBackendApi.verifyBinding(request)
            .flatMap {
                startPolling(it.purchaseToken, handler)
            }
            .flatMap {
                // The CardTransaction from polling is dropped and the handler's flag is returned.
                // This is false when polling stopped on wait_for_notification with a redirect URL.
                // A failure status rejects the promise instead of resolving false.
                AsyncResults.resolve(handler.isFinished)
            }
    }

    // binded card

    open fun bindExistingCard(cardId: String, callback: ThreeDsCallback): Promise<CardTransaction> {
        val sdk = PaymentSdkHolder
        return sdk.events().bindExistingCard(cardId)
            .track(startExistingCardBinding(cardId, callback))
    }

    /**
     * Cancels the current polling run, if any, and forgets it. With nothing running, this does
     * nothing.
     */
    open fun cancelPolling() {
        pollingCancellable?.cancel()
        pollingCancellable = null
    }

    // create new card - no 3ds

    open fun createNewCardRequest(card: NewCard): Promise<CardTransaction> {
        val sdk = PaymentSdkHolder
        sdk.events().newCardBindingStarted().report()
        val request = BindCardRequest(
            payer.token,
            merchant.serviceToken,
            card.cardNumber,
            card.expirationMonth,
            card.expirationYear,
            card.cvn,
            regionId
        )
        // The tracked event receives only a masked card number, while the raw fields go into the
        // request.
        return sdk.events().bindNewCard(maskMiddle(card.cardNumber), CardBindingMode.v1)
            .track(diehardBackendAPI.bindCard(request).map {
                // This path does not poll, so the transaction carries only the payment method id
                // and null for its second field.
                CardTransaction(it.paymentMethodId, null)
            })
    }

    // add new card and verify via 3ds

    open fun bindNewCard(card: NewCard, callback: ThreeDsCallback): Promise<CardTransaction> {
        val sdk = PaymentSdkHolder
        sdk.events().newCardBindingStarted().report()
        // Same masked-number event as createNewCardRequest, but tagged v2 for the encrypt, bind,
        // verify and poll flow.
        return sdk.events().bindNewCard(maskMiddle(card.cardNumber), CardBindingMode.v2)
            .track(startNewCardBinding(card, callback))
    }

    // flow

    private fun startExistingCardBinding(cardId: String, callback: ThreeDsCallback): Promise<CardTransaction> {
        // Rejects at once, with no network call, when the payer has no token.
        if (payer.token == null) {
            return AsyncResults.reject(CardBindingServiceError.missingOAuthTokenError())
        }
        val request = VerifyBindingRequest(cardId)
        val handler = CardBindingResponseHandler(callback)
        return mobileBackendApi.verifyBinding(request)
            .flatMap {
                startPolling(it.purchaseToken, handler)
            }
    }

    private fun startNewCardBinding(card: NewCard, callback: ThreeDsCallback): Promise<CardTransaction> {
        if (payer.token == null) {
            return AsyncResults.reject(CardBindingServiceError.missingOAuthTokenError())
        }
        // The card fields are serialized to a JSON string, and a serialization error rejects the
        // promise before any encryption.
        val filledResult = validateCardFields(card)
        if (filledResult.isError()) {
            return AsyncResults.reject(filledResult.getError())
        }
        val handler = CardBindingResponseHandler(callback)
        // The request carries the encrypted data and key instead of the raw card fields. The null
        // check above is what makes payer.token!! hold.
        return cardDataCipher.encrypt(filledResult.getValue())
            .flatMap {
                val request = BindEncryptedCardRequest(
                        payer.token!!,
                        merchant.serviceToken,
                        it.encryptedData,
                        it.encryptionKey,
                        regionId
                )
                val sdk = PaymentSdkHolder
                sdk.events().bindEncryptedCard().track(diehardBackendAPI.bindEncryptedCard(request))
            }
            .flatMap {
                val sdk = PaymentSdkHolder
                // The binding id from the encrypted bind is verified on the mobile backend, which
                // returns the purchase token that polling uses.
                val request = VerifyBindingRequest(it.bindingId)
                sdk.events().bindingIdReceived(it.bindingId).report()
                val mobileBackendPromise = mobileBackendApi.verifyBinding(request)
                val promise = sdk.events().verifyBinding().track(mobileBackendPromise)
                promise
            }
            .flatMap {
                val sdk = PaymentSdkHolder
                sdk.events().purchaseTokenReceived(it.purchaseToken).report()
                // Polling uses the same CardBindingResponseHandler built earlier, so the 3-DS
                // callback takes part in each status check.
                val promise = sdk.events().pollBindingStatus().track(startPolling(it.purchaseToken, handler))
                promise
            }


    }

    private fun startPolling(purchaseToken: String, pollingHandler: ResponseHandler): Promise<CardTransaction> {
        // A fresh emitter is created for each run and stored, so cancelPolling can stop this run
        // through the retry policy.
        val cancellable = CountdownEventEmitter()
        pollingCancellable = cancellable
        // With intervalMs 500 and timeoutMs 30000, checks are spaced half a second apart until
        // thirty seconds pass or the handler stops them.
        val retryPolicy = RetryPolicy(
            null,
            FixedIntervalPolicy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs,
            cancellable
        )
        // Each attempt fetches the payment status for the purchase token. checkResult passes that
        // status to the handler, whose retry, done or failure result decides whether another
        // attempt runs.
        return RetryRunner.runWithRetry(
            taskFn = {
                diehardBackendAPI.checkPaymentStatus(CheckPaymentRequest(purchaseToken))
            },
            checkResult = {
                pollingHandler.handle(it)
            },
            options = retryPolicy
        )
        .map { CardTransaction(it.paymentMethodId, it.rrn) }
        .recoverWith {
            // The failure is logged and then rejected again unchanged, so callers still get the
            // original error.
            LoggerRegistry.logError("Check status polling failed: ${it.message}")
            AsyncResults.reject(it)
        }
        .onFinally {
            // The field is cleared only if it still holds this run's emitter, so a run that ends
            // late does not drop the handle of a newer run.
            if (pollingCancellable === cancellable) pollingCancellable = null
        }
    }

    /**
     * Puts the four card fields into a JSON object under snake_case keys and returns the
     * serializer's result, which becomes the plaintext for encryption.
     */
    private fun validateCardFields(card: NewCard): Result3<String> {
        val jsonObject = JsonObject()
            .putString("cvn", card.cvn)
            .putString("card_number", card.cardNumber)
            .putString("expiration_year", card.expirationYear)
            .putString("expiration_month", card.expirationMonth)
        return serializer.serialize(jsonObject)
    }

}

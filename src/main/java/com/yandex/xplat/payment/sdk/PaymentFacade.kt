/*
 * Gives the payment screen one entry point over the billing processor, the Spasibo service,
 * optional wallet processors and optional prepared-card storage. The constructor starts one
 * payment-info fetch. Almost every method chains on that fetch, so it runs once and all of them
 * reuse its response. Loading methods merges server and prepared cards, applies the decorator and
 * reports the result. Payment methods wait for the fetch before handing off to billing, and close
 * resets billing.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError

internal open class PaymentFacade(
        private val billingProcessing: PaymentProcessor,
        private val spasiboInformer: SpasiboService,
        private val googlePayProcessing: PaymentGateway?,
        private val applePayProcessing: ApplePayProcessing?,
        private val preparedCardsStorage: CardStore?,
        private val paymentMethodsDecorator: AvailableMethodsDecorator,
        initializationParams: PaymentParams,
        credit: Boolean
) {
    /**
     * Called once, while the object is built; every method that maps or flatMaps this promise
     * shares the same response.
     */
    private val initialization = billingProcessing.fetchPaymentInfo(initializationParams, credit)

    open fun loadPaymentDetails(): Promise<PaymentDetails> {
        // The results come back in list order, so the casts below depend on methods being at index
        // 0 and settings at index 1.
        return AsyncResults.all(listOf(
                loadAvailableMethods().map { it as Any },
                loadPaymentSettings().map { it as Any }))
                .map { PaymentDetails(it[0] as AvailableMethods, it[1] as PaymentSettings) }
    }

    open fun loadAvailableMethods(): Promise<AvailableMethods> {
        return initialization.map { response ->
            val cards = ListUtils.concat(response.paymentMethods,
                    this.preparedCardsStorage?.paymentMethods() ?: mutableListOf<PaymentMethod>())
            val methods = AvailableMethods(
                    cards,
                    response.applePayAvailable && applePayProcessing != null,
                    response.googlePayAvailable && googlePayProcessing != null,
                    PaymentMethodFlags.isAvailable(response, "sbp_qr"),
                    PaymentMethodFlags.isAvailable(response, "spasibo"),
                    false
            )
            methods
        }.flatMap { methods ->
            paymentMethodsDecorator.decorate(methods)
        }.map { methods ->
            PaymentSdkHolder.events().availableMethods(methods).report()
            methods
        }

    }

    open fun loadPaymentSettings(): Promise<PaymentSettings> {
        return initialization.map { response ->
            PaymentSettings(response.total, response.currency, response.licenseUrl, response.acquirer,
                    response.environment, response.merchantInfo, response.payMethodMarkup, response.creditFormUrl)
        }
    }

    /**
     * The three Spasibo calls below go straight to the service without waiting for the
     * payment-info fetch.
     */
    open fun checkSpasiboEligibility(card: NewCard): Promise<Boolean> {
        return spasiboInformer.checkSpasiboAvailability(card)
    }

    open fun getSpasiboBonus(card: NewCard): Double? {
        return spasiboInformer.getSpasiboForCard(card)
    }

    open fun getPaymentMethodBonus(paymentMethod: String): Double? {
        return spasiboInformer.getSpasiboForMethod(paymentMethod)
    }

    open fun payWithGooglePay(email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus> {
        // Fails at once, before waiting for initialization, when no Google Pay processor was
        // supplied.
        if (googlePayProcessing == null) {
            return AsyncResults.failure<ProcessingStatus>(YSError("GooglePay is unavailable"))
        }
        // The wallet's result is passed to billing as the token, together with the email and the
        // 3-DS callback.
        return initialization.flatMap { response ->
            googlePayProcessing.pay(getPaymentToken(response), response.currency).flatMap { token ->
                this.billingProcessing.payWithToken(token, email, callback)
            }
        }
    }

    open fun getCardCommission(card: NewCard): Promise<Double> {
        // Commission lookups need the token from the fetched response, so they wait for
        // initialization.
        return initialization.flatMap { response ->
            this.spasiboInformer.loadSpasiboForCard(response.token, card)
        }
    }

    open fun getMethodCommission(paymentMethod: String): Promise<Double> {
        return initialization.flatMap { response ->
            this.spasiboInformer.loadSpasiboForMethod(response.token, paymentMethod)
        }
    }

    open fun payWithNewCard(card: NewCard, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus> {
        // The response is unused; the flatMap only makes payment start after the fetch has
        // finished.
        return initialization.flatMap { _ ->
            billingProcessing.payWithCard(card, email, callback)
        }
    }

    open fun payChallengeWithNewCard(amount : Double, card: NewCard, email: String?, challengeCallback: ThreeDsCallback): Promise<ProcessingStatus> {
        return initialization.flatMap { _ ->
            billingProcessing.payWithNewCard(amount, card, email, challengeCallback)
        }
    }


    open fun payChallengeWithSavedMethod(amount: Double, methodId: String, cvn: String, email: String?, challengeCallback: ThreeDsCallback): Promise<ProcessingStatus> {
        return initialization.flatMap { _ ->
            billingProcessing.payWithAmountAndSavedCard(amount, methodId, cvn, email, challengeCallback)
        }

    }

    open fun payWithSavedMethod(methodId: String, cvn: String, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus> {
        return initialization.flatMap { _ ->
            // A method kept in the prepared cards storage is paid as a new card
            val preparedCard = preparedCardsStorage?.takeIf { it.hasCard(methodId) }?.cardWithCvn(methodId, cvn)
            if (preparedCard != null) {
                return@flatMap billingProcessing.payWithCard(preparedCard, email, callback)
            } else {
                return@flatMap billingProcessing.payWithSavedCard(methodId, cvn, email, callback)
            }
        }
    }

    open fun payWithStrategy(strategy: PaymentStrategy, email: String?, callback: ChallengeCallback): Promise<ProcessingStatus> {
        return initialization.flatMap { _ ->
            billingProcessing.payWithStrategy(strategy, email, callback)
        }
    }

    open fun handleChallengeCallback(challengeCallback: ThreeDsCallback): Promise<ProcessingStatus> {
        // The callback is handed to billing's default-method payment once initialization is done.
        return initialization.flatMap { _ ->
            billingProcessing.payWithDefaultMethod(challengeCallback)
        }
    }

    open fun close() {
        // Only the billing processor is reset; the fetched initialization promise is kept.
        billingProcessing.reset()
    }
}

/*
 * Builds one PaymentFacade at construction from the payer, merchant, payment token, two backend
 * APIs, a bonus provider and a chain of payment-method decorators. Each public method then
 * forwards to that facade. The asynchronous ones pass a success value to the caller's Result
 * through onMain, and any failure goes to onFailure after conversion by PaymentKitError.from.
 * Payment calls wrap the processing value in AdditionalPaymentAction.NONE and give the same
 * completion to a challenge callback, or to an SBP callback for sbpPay. The two cached lookups
 * answer synchronously, and cancelLastPaying closes the shared facade.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.model.data.AdditionalPaymentAction
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator2
import com.yandex.xplat.payment.sdk.AvailableMethodsDecoratorChain
import com.yandex.xplat.payment.sdk.GooglePayApi
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.PaymentDetails
import com.yandex.xplat.payment.sdk.PaymentFacade
import com.yandex.xplat.payment.sdk.PaymentFlow
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentMethodsListDecorator
import com.yandex.xplat.payment.sdk.PaymentStrategy
import com.yandex.xplat.payment.sdk.PollingOptions
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider

internal class PaymentCoordinator(
    payer: Payer,
    merchant: Merchant,
    paymentToken: PaymentToken,
    payBinding: GooglePayApi,
    googlePaymentModel: GooglePaymentModel,
    additionalSettings: AdditionalSettings,
    browserCards: List<PaymentMethod>,
    config: LibraryBuildConfig,
    preferredOptionId: String?,
    orderTag: String?,
    context: Context,
    consoleLoggingMode: ConsoleLoggingMode,
) {

    /**
     * The only facade every method delegates to. It is assigned once in init and never replaced,
     * so any state it keeps is shared by all calls on this coordinator.
     */
    private val synchronizer: PaymentFacade

    init {

        // a zero timeout is passed on as no timeout
        val pollingConfig: PollingOptions = PollingOptions(
            if (config.pollingTimeoutMs != 0L) config.pollingTimeoutMs else null,
            config.pollingIntervalMs,
        )

        // Converted once so the payment flow and the bonus provider receive the same payer object.
        val xPayer = payer.toXPayer()

        // Kept in a local because this one backend instance is handed to both PaymentFlow and
        // SpasiboBalanceProvider.
        val diehardBackend = buildDiehardBackendApi(
            config,
            additionalSettings,
            consoleLoggingMode,
        )

        // The token is given as an already resolved async result, built with the constructor's
        // orderTag.
        val paymentFlow = PaymentFlow(
            xPayer,
            AsyncResults.resolve(toXPaymentToken(paymentToken, orderTag)),
            diehardBackend,
            buildMobileBackendApi(
                context,
                payer,
                merchant,
                additionalSettings,
                config,
                consoleLoggingMode,
            ),
            payBinding,
            pollingConfig,
        )

        val spasboProvider = SpasiboBalanceProvider(
            xPayer,
            merchant.toXMerchant(),
            diehardBackend,
        )

        // Decorators are registered in this order: defaults checked against Google Pay
        // availability, then the filter from additionalSettings, then browserCards. toMutableList
        // gives the decorator its own copy, so the caller's list is not shared.
        val availableMethodsDecorator = AvailableMethodsDecoratorChain()
            .add(DefaultPaymentMethodsDecorator(context, googlePaymentModel.availabilityChecker))
            .add(AvailableMethodsDecorator2(additionalSettings.paymentMethodsFilter.toXPaymentMethodsFilter()))
            .add(PaymentMethodsListDecorator(browserCards.toMutableList()))

        // The Google Pay model is passed only when tokenizationParamsReady returns true, otherwise
        // null. The final flag is true only when preferredOptionId equals TINKOFF_CREDIT_ID, so a
        // null or any other id gives false.
        synchronizer = PaymentFacade(
            paymentFlow,
            spasboProvider,
            if (googlePaymentModel.tokenizationParamsReady()) googlePaymentModel else null,
            null,
            PreparedCardsStorageHolder.storage,
            availableMethodsDecorator,
            toXInitializationParam(additionalSettings.appInfo),
            preferredOptionId == PaymentOption.TINKOFF_CREDIT_ID,
        )
    }

    /**
     * This orderTag is per call and is separate from the constructor orderTag already bound into
     * the token.
     */
    fun googlePay(orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        // The completion is both wrapped in DefaultChallengeCallback and called by the handlers
        // below. Every outcome reaches it through onMain, so the caller is never invoked directly
        // from the facade's callback.
        synchronizer.payWithGooglePay(orderTag, DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Relays the facade's eligibility answer for the card unchanged, true or false.
     */
    fun isSpasibo(card: NewCard, completion: Result<Boolean, PaymentKitError>) {
        synchronizer.checkSpasiboEligibility(card)
            .map { result ->
                onMain { completion.onSuccess(result) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    fun loadPaymentDetails(completion: Result<PaymentDetails, PaymentKitError>) {
        synchronizer.loadPaymentDetails()
            .map { details ->
                onMain { completion.onSuccess(details) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * The cvn string and method id go to the facade as given, with no checks here.
     */
    fun pay(paymentMethodId: String, cvn: String, orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.payWithSavedMethod(paymentMethodId, cvn, orderTag, DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Unlike the card and Google Pay paths, this uses PaymentStrategy.resolveOnSuccess and a
     * DefaultSbpCallback instead of a challenge callback.
     */
    fun sbpPay(orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.payWithStrategy(PaymentStrategy.resolveOnSuccess, orderTag, DefaultSbpCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Queries getCardCommission and passes the Double straight to onSuccess with no rounding or
     * scaling.
     */
    fun spasiboForCard(card: NewCard, completion: Result<Double, PaymentKitError>) {
        synchronizer.getCardCommission(card)
            .map { result ->
                onMain { completion.onSuccess(result) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    fun spasiboForMethod(paymentMethod: String, completion: Result<Double, PaymentKitError>) {
        synchronizer.getMethodCommission(paymentMethod)
            .map { result ->
                onMain{ completion.onSuccess(result) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Note the argument order: the facade takes amount first, then method id and cvn.
     */
    fun spasiboPay(amount: Double, paymentMethodId: String, cvn: String, orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.payChallengeWithSavedMethod(amount, paymentMethodId, cvn, orderTag, DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Starts no payment. It only resumes the facade through handleChallengeCallback, which ties it
     * to the Tinkoff credit flag set in init.
     */
    fun waitForTinkoffCreditResult(completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.handleChallengeCallback(DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    fun pay(card: NewCard, orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.payWithNewCard(card, orderTag, DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Here the card comes before the amount, while payChallengeWithNewCard takes amount first.
     */
    fun spasiboPay(card: NewCard, amount: Double, orderTag: String?, completion: Result<AdditionalPaymentAction, PaymentKitError>) {
        synchronizer.payChallengeWithNewCard(amount, card, orderTag, DefaultChallengeCallback(completion))
            .map { processing ->
                onMain { completion.onSuccess(AdditionalPaymentAction.NONE(processing)) }
            }
            .onFailure { reason ->
                onMain { completion.onFailure(PaymentKitError.from(reason)) }
            }
    }

    /**
     * Synchronous and makes no request. It returns whatever the facade holds, which may be null.
     */
    fun cachedSpasiboForCard(card: NewCard): Double? {
        return synchronizer.getSpasiboBonus(card)
    }

    /**
     * Same as the card lookup but keyed by payment method id, and it may also return null.
     */
    fun cachedSpasiboForMethod(paymentMethod: String): Double? {
        return synchronizer.getPaymentMethodBonus(paymentMethod)
    }

    /**
     * Closes the shared facade. Nothing rebuilds it, so every later call on this coordinator
     * reaches the closed instance.
     */
    fun cancelLastPaying() {
        synchronizer.close()
    }
}

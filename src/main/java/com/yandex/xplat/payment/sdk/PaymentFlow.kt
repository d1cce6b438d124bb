/*
 * Runs one payment session against two backends. fetchPaymentInfo waits for the token promise,
 * creates the payment through the mobile backend, fills the shared analytics params and caches the
 * response and order tag. Until that cache is filled, the pay methods reject. Most of them then
 * send a pay request to the diehard backend and poll checkPayment, which drives the 3-DS or
 * strategy callbacks. Each polling run stores its cancellation token in pollingHandle so that
 * reset can stop it, and most calls are wrapped in an analytics event's track.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.CountdownEventEmitter as CancellationToken
import com.yandex.xplat.common.FixedIntervalPolicy
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.RetryPolicy
import com.yandex.xplat.common.RetryRunner
import com.yandex.xplat.common.SequenceGenerator
import com.yandex.xplat.common.identity

/**
 * Pay methods depend on state that fetchPaymentInfo stores. Until it resolves, anything needing
 * the payment response rejects with notInitializedError.
 */
internal open class PaymentFlow : PaymentProcessor {
    private val payer: Payer2
    private val tokenPromise: Promise<TokenAndOrderTag>
    private val diehardBackendApi: DiehardBackendApi
    private val mobileBackendApi: PaymentNetworkClient
    private val payBinding: GooglePayApi
    private val pollingConfig: PollingOptions

    /**
     * Null until a createPayment call inside fetchPaymentInfo succeeds; paymentResponsePromise is
     * the only reader.
     */
    private var paymentResponse: PaymentResponse? = null
    /**
     * Holds the order tag, not a payment token, and may be null; buildPayerValues copies it into
     * PurchaseData, where payWithToken uses it to pick a path.
     */
    private var payToken: String? = null
    /**
     * Points at the latest polling run only, because each pollStatus call overwrites it, so reset
     * can cancel just that run.
     */
    private var pollingHandle: CancellationToken? = null

    constructor(
        payer: Payer2,
        tokenPromise: Promise<TokenAndOrderTag>,
        diehardBackendAPI: DiehardBackendApi,
        mobileBackendAPI: PaymentNetworkClient,
        payBinding: GooglePayApi,
        pollingConfig: PollingOptions
    ) {
        this.payer = payer;
        this.tokenPromise = tokenPromise;
        this.diehardBackendApi = diehardBackendAPI;
        this.mobileBackendApi = mobileBackendAPI;
        this.payBinding = payBinding;
        this.pollingConfig = pollingConfig;
    }

    override fun fetchPaymentInfo(params: PaymentParams, getDefaultPaymentMethod: Boolean): Promise<PaymentResponse> {
        // Nothing is sent to the mobile backend until the token promise resolves, so the request
        // can carry its token and the order tag.
        return tokenPromise.flatMap { tokenAndTag ->
            val paymentRequest = PaymentRequest(token = tokenAndTag.token,
                instanceNameString = payer.email, getDefaultPaymentMethod = getDefaultPaymentMethod,
                paymentParams = params)

            PaymentSdkHolder.events().paymentInit().track(
                mobileBackendApi.createPayment(paymentRequest).flatMap { paymentResponse ->
                    PaymentEnvironment.current = paymentResponse.environment
                    val sdkConfig = PaymentSdkHolder
                    sdkConfig.commonParams().withPurchaseToken(paymentResponse.token)
                    sdkConfig.commonParams().withMerchantInfo(paymentResponse.merchantInfo)
                    // The card markup is optional, so a null payMethodMarkup passes null through
                    // identity.
                    sdkConfig.commonParams().withPaymethodsInfo(
                        paymentResponse.paymentMethods, identity(paymentResponse.payMethodMarkup?.card), paymentResponse.enabledPaymentMethods
                    )
                    // Each successful fetch draws a new sequence id from the shared generator.
                    sdkConfig.commonParams().withSequenceId(SequenceGenerator.next().toString())
                    // The state is written only after createPayment succeeds, so a failed fetch
                    // keeps whatever an earlier fetch stored.
                    this@PaymentFlow.paymentResponse = paymentResponse
                    payToken = tokenAndTag.orderTag
                    AsyncResults.resolve<PaymentResponse>(paymentResponse)
                })
        }
    }

    /**
     * Wraps the strategy in a polling handler whose data goes to the caller's callback first; a
     * strategyUrlProcessed event is reported after that call returns.
     */
    private fun pollWithStrategy(
        token: String,
        strategy: PaymentStrategy,
        callback: ChallengeCallback
    ): Promise<ProcessingStatus> {
        return pollStatus(
            token = token,
            pollingHandler = StrategyPollingHandler(strategy) {
                data ->
                callback.process(data)
                PaymentSdkHolder.events().strategyUrlProcessed().report()
            }
        )
    }

    private fun resolveEmail(email: String?): Promise<String> {
        // An explicit email wins over payer.email. If both are null the promise rejects with
        // missingEmailError.
        return (email ?: payer.email)?.let {
            AsyncResults.resolve<String>(it)
        } ?: run {
            val error = BillingServiceError.missingEmailError()
            AsyncResults.reject<String>(error)
        }
    }

    /**
     * Turns the cached response into a promise, so every pay method can chain on it and reject
     * with notInitializedError before fetchPaymentInfo has succeeded.
     */
    private fun paymentResponsePromise(): Promise<PaymentResponse> {
        val res = paymentResponse
        return if (res != null) {
            AsyncResults.resolve<PaymentResponse>(res)
        } else {
            val error = BillingServiceError.notInitializedError()
            AsyncResults.reject<PaymentResponse>(error)
        }
    }

    /**
     * Joins the purchase token and the resolved email. values[0] and values[1] follow the order of
     * the list, and the order tag is read when the map step runs.
     */
    private fun buildPayerValues(email: String?): Promise<PurchaseData> {
        return AsyncResults.all(
            listOf(
                paymentResponsePromise().map { it.token },
                resolveEmail(email)
            )
        ).map { values ->
            PurchaseData(values[0], values[1], payToken)
        }
    }

    /**
     * Exactly one of token and payMethodId is passed by payWithToken; payer.uid goes in as the
     * request's token. The pay response is ignored, and only its success leads on to 3-DS polling.
     */
    private fun bindPaymentMethod(
        purchaseData: PurchaseData,
        token: String?,
        payMethodId: String?,
        callback: ThreeDsCallback
    ): Promise<ProcessingStatus> {
        val googleParams = GooglePayPaymentRequest(
            token = payer.uid, purchaseToken = purchaseData.purchaseToken,
            email = purchaseData.email, googlePayToken = token, paymentMethod = payMethodId
        )
        return diehardBackendApi.payWithGooglePay(googleParams).flatMap { response ->
            pollWith3ds(purchaseData.purchaseToken, callback)
        }
    }

    /**
     * Calls checkPayment again every intervalMs until parseResponse accepts a reply, timeoutMs
     * runs out or the token is cancelled. parseMethods then turns the accepted reply into the
     * status.
     */
    private fun pollStatus(
        token: String,
        pollingHandler: PaymentResponseParser
    ): Promise<ProcessingStatus> {
        // The token is registered before polling starts, so a reset made while the first request
        // is still running can already cancel it.
        val cancellationToken = CancellationToken()
        pollingHandle = cancellationToken
        val retryPolicy = RetryPolicy(
            null, FixedIntervalPolicy(pollingConfig.intervalMs),
            pollingConfig.timeoutMs, cancellationToken
        )
        return RetryRunner.runWithRetry(
            { diehardBackendApi.checkPayment(CheckPaymentRequest(token)) },
            { pollingHandler.parseResponse(it) },
            retryPolicy
        ).flatMap { resp ->
            pollingHandler.parseMethods(resp)
        }.map { parseResult ->
            PaymentSdkHolder.events().pollingSucceeded().report()
            parseResult
        }.recoverWith { error ->
            LoggerRegistry.logError("Check status polling failed: ${error.message}")
            PaymentSdkHolder.events().pollingFailed(error.message).report()
            // After logging and reporting, the same error is rejected again, so callers still see
            // the failure.
            AsyncResults.reject<ProcessingStatus>(error)
        }.onFinally {
            // This identity check keeps an older run from clearing a newer one. For example, if
            // run A starts and then run B starts, pollingHandle is B, so A finishing leaves it as
            // B.
            if (pollingHandle === cancellationToken) {
                pollingHandle = null
            }
        }
    }

    /**
     * The 3-DS handler reports show3ds or hide3ds before passing the URL or the hide to the
     * callback.
     */
    private fun pollWith3ds(token: String, callback: ThreeDsCallback): Promise<ProcessingStatus> {
        return pollStatus(
            token = token,
            pollingHandler = ThreeDsPollingHandler(
                onSecureUrl = {
                    PaymentSdkHolder.events().show3ds().report()
                    callback.show3ds(it)
                },
                onSecureHidden = {
                    PaymentSdkHolder.events().hide3ds(it).report()
                    callback.hide3ds()
                }
            )
        )
    }

    /**
     * Does nothing when no poll is active, so the cancelled event is reported only for a real
     * cancellation.
     */
    override fun reset() {
        pollingHandle?.let {
            PaymentSdkHolder.events().pollingCancelled().report()
            it.cancel()
            pollingHandle = null
        }
    }

    /**
     * First confirms the amount for the cached payment, then hands over to payWithCard, whose own
     * newCardPayment tracking runs inside this event.
     */
    override fun payWithNewCard(
        amount: Double,
        card: NewCard,
        email: String?,
        callback: ThreeDsCallback
    ): Promise<ProcessingStatus> {
        // A new card has no binding id, so the event goes without one.
        return PaymentSdkHolder.events().newCardPaymentWithAmount(null).track(
            paymentResponsePromise().flatMap { paymentResponse ->
                val confirmRequest = ConfirmRequest(
                    token = paymentResponse.token, amount = amount, method = paymentResponse.environment
                )
                // The transactions result is not used; it only has to succeed before the card is
                // charged.
                mobileBackendApi.fetchTransactions(confirmRequest).flatMap {
                    payWithCard(card, email, callback)
                }
            })
    }

    /**
     * Sends the stored method id and cvn with the purchase token, then polls 3-DS on that same
     * purchase token.
     */
    override fun payWithSavedCard(
        methodId: String,
        cvn: String,
        email: String?,
        callback: ThreeDsCallback
    ): Promise<ProcessingStatus> {
        return PaymentSdkHolder.events().storedCardPayment(methodId).track(
            buildPayerValues(email).flatMap { purchaseData ->
                diehardBackendApi.payWithStoredCard(
                    PaymentMethodRequest(
                        payer.uid, purchaseData.purchaseToken, purchaseData.email,
                        paymentMethod = methodId, cvn = cvn
                    )
                ).flatMap {
                    pollWith3ds(purchaseData.purchaseToken, callback)
                }
            }
        )
    }

    /**
     * Works like payWithNewCard, but after the amount is confirmed it delegates to
     * payWithSavedCard and its tracking.
     */
    override fun payWithAmountAndSavedCard(
        amount: Double,
        methodId: String,
        cvn: String,
        email: String?,
        callback: ThreeDsCallback
    ): Promise<ProcessingStatus> {
        return PaymentSdkHolder.events().storedCardPaymentWithAmount(methodId).track(
            paymentResponsePromise().flatMap { paymentResponse ->
                val confirmRequest = ConfirmRequest(
                    token = paymentResponse.token, amount = amount,
                    method = paymentResponse.environment
                )
                mobileBackendApi.fetchTransactions(confirmRequest).flatMap {
                    payWithSavedCard(methodId, cvn, email, callback)
                }
            }
        )
    }

    /**
     * Sends the raw card fields, along with whether the card should be stored, then polls 3-DS on
     * the purchase token.
     */
    override fun payWithCard(
        card: NewCard,
        email: String?,
        callback: ThreeDsCallback
    ): Promise<ProcessingStatus> {
        // A new card has no binding id, so the event goes without one.
        return PaymentSdkHolder.events().newCardPayment(null).track(
            buildPayerValues(email).flatMap { purchaseData ->
                diehardBackendApi.payWithNewCard(
                    NewCardPaymentRequest(
                        payer.uid, purchaseData.purchaseToken, purchaseData.email, card.cardNumber, card.expirationMonth,
                        card.expirationYear, card.cvn, card.shouldBeStored
                    )
                ).flatMap {
                    pollWith3ds(purchaseData.purchaseToken, callback)
                }
            }
        )
    }

    /**
     * Requests an SBP QR whose reply is not read here. What the caller receives comes from
     * polling, through the strategy handler and the challenge callback.
     */
    override fun payWithStrategy(
        strategy: PaymentStrategy,
        email: String?,
        callback: ChallengeCallback
    ): Promise<ProcessingStatus> {
        return PaymentSdkHolder.events().strategyPayment().track(
            buildPayerValues(email).flatMap { purchaseData ->
                diehardBackendApi.requestSbpQr(
                    SbpQrRequest(
                        payer.uid, purchaseToken = purchaseData.purchaseToken,
                        email = purchaseData.email
                    )
                ).flatMap { resp ->
                    pollWithStrategy(
                        token = purchaseData.purchaseToken,
                        strategy = strategy, callback = callback
                    )
                }
            }
        )
    }

    /**
     * Sends no pay request and tracks no event; it only polls the cached purchase token.
     */
    override fun payWithDefaultMethod(callback: ThreeDsCallback): Promise<ProcessingStatus> {
        return paymentResponsePromise().flatMap { paymentResponse ->
            pollWith3ds(token = paymentResponse.token, callback = callback)
        }
    }

    /**
     * With an order tag, the Google Pay token first goes to payBinding.createPayment, and the
     * returned paymethodId is what gets bound. Without one, the token is sent to the diehard
     * backend as it is.
     */
    override fun payWithToken(token: String, email: String?, callback: ThreeDsCallback): Promise<ProcessingStatus> {
        return PaymentSdkHolder.events().googlePayPayment().track(
            buildPayerValues(email).flatMap { purchaseData ->
                if (purchaseData.orderTag != null) {
                    payBinding.createPayment(token, purchaseData.orderTag).flatMap { bindingInfo ->
                        bindPaymentMethod(purchaseData, null, bindingInfo.paymethodId, callback)
                    }
                } else {
                    bindPaymentMethod(purchaseData, token = token, null, callback)
                }
            }
        )
    }
}

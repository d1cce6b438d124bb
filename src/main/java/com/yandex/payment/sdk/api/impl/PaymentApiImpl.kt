/*
 * Implements the payment API by building one dependency graph from the constructor arguments and
 * handing calls to the objects it provides. Card binding and verification go through the bind API,
 * the method list is fetched from a raw provider and converted to public types, and each payment
 * runs in its own child component. At most one payment component exists at a time: it is cleared
 * when the payment finalizes or its initialization fails, and payNewCard and provideCvv are
 * ignored while none exists.
 */
package com.yandex.payment.sdk.api.impl

import android.content.Context

import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.api.PaymentResult
import com.yandex.payment.sdk.api.di.ApiComponent
import com.yandex.payment.sdk.api.di.DaggerApiComponent
import com.yandex.payment.sdk.api.di.PayingComponent
import com.yandex.payment.sdk.api.types.CardId
import com.yandex.payment.sdk.api.types.GooglePayHandler
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.api.types.PaymentMethod
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.payment.sdk.utils.blockingResult
import com.yandex.xplat.payment.sdk.NewCard
import com.yandex.xplat.payment.sdk.parseCardSystem

@Suppress("LongParameterList")
internal class PaymentApiImpl(
    context: Context,
    payer: Payer,
    merchant: Merchant,
    callbacks: PaymentCallbacks,
    googlePayHandler: GooglePayHandler?,
    exchangeOauthToken: Boolean,
    useBindingV2: Boolean,
    regionId: Int,
    googlePayGatewayData: GooglePayGatewayData?,
    googlePayDirectData: GooglePayDirectData?,
    forceCVV: Boolean,
    enableCashPayments: Boolean,
    personalInfoConfig: PersonalInfoConfig,
    appInfo: AppInfo,
    environment: PaymentSdkEnvironment,
    consoleLoggingMode: ConsoleLoggingMode
) : PaymentApi, InternalPaymentApi {
    /**
     * Every constructor argument goes into this one graph, and bindApiImpl and gPay are read from
     * it in their own initializers, so it has to stay declared above them because property
     * initializers run in source order.
     */
    private val apiComponent: ApiComponent =
        DaggerApiComponent.builder().context(context)
            .payer(payer)
            .merchant(merchant)
            .paymentCallbacks(callbacks)
            .googlePayHandler(googlePayHandler)
            .exchangeOauthToken(exchangeOauthToken)
            .useBindingV2(useBindingV2)
            .regionId(regionId)
            .googlePayGatewayData(googlePayGatewayData)
            .googlePayDirectData(googlePayDirectData)
            .forceCVV(forceCVV)
            .enableCashPayments(enableCashPayments)
            .personalInfoConfig(personalInfoConfig)
            .appInfo(appInfo)
            .consoleLoggingMode(consoleLoggingMode)
            .environment(environment)
            .build()

    /**
     * Non-null from the moment startPayment builds a component until the finalize callback or an
     * initialization failure resets it.
     */
    private var payingComponent: PayingComponent? = null
    private val bindApiImpl: BindApiImpl = apiComponent.bindApi()
    override val gPay: PaymentApi.GooglePayApi = apiComponent.googlePayApi()

    override fun isPaymentMethodVerified(
        paymentMethod: PaymentMethod,
        completion: (Boolean) -> Unit
    ) {
        // Only saved cards can be verified, so every other method reports false without calling
        // verifyCard.
        if (paymentMethod !is PaymentMethod.Card) {
            completion(false)
            return
        }

        // Any failure, whatever the error, is reduced to false, and any bound card returned counts
        // as verified.
        bind.verifyCard(paymentMethod.id, object : com.yandex.payment.sdk.utils.Result<BoundCard, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                completion(false)
            }

            override fun onSuccess(value: BoundCard) {
                completion(true)
            }
        })
    }

    override fun paymentMethods(): PaymentResult<List<PaymentMethod>> {
        val methodsResult = apiComponent.rawPaymentMethodsProvider().getAvailableMethods()
        // A provider error is passed on unchanged, and no partial list is built.
        return when (val availableMethods = methodsResult.blockingResult()) {
            is Result.Error -> PaymentResult.Error(availableMethods.error)
            is Result.Success -> {
                val paymentMethods = mutableListOf<PaymentMethod>()
                // The list keeps the provider's card order, then adds the flagged methods in a
                // fixed order and always ends with NewCard; for example two saved cards with only
                // cash available give Card, Card, Cash, NewCard.
                availableMethods.value.paymentMethods.forEach {
                    val method = PaymentMethod.Card(
                        CardId.from(it.identifier),
                        parseCardSystem(it.system).toPublic(),
                        it.account,
                        it.bank.toPublic()
                    )
                    paymentMethods.add(method)
                }
                if (availableMethods.value.isGooglePayAvailable) {
                    paymentMethods.add(PaymentMethod.GooglePay)
                }
                if (availableMethods.value.isCashAvailable) {
                    paymentMethods.add(PaymentMethod.Cash)
                }
                if (availableMethods.value.isSpasiboAvailable) {
                    paymentMethods.add(PaymentMethod.SberSpasibo)
                }
                if (availableMethods.value.isSpbQrAvailable) {
                    paymentMethods.add(PaymentMethod.Sbp)
                }
                paymentMethods.add(PaymentMethod.NewCard)
                PaymentResult.Success(paymentMethods)
            }
        }
    }

    override fun startPayment(
        paymentToken: PaymentToken,
        orderTag: String,
        completion: com.yandex.payment.sdk.utils.Result<PaymentApi.Payment, PaymentKitError>
    ) {
        // A second call while a payment is active fails with an internal error and leaves the
        // running payment untouched.
        if (payingComponent != null) {
            completion.onFailure(PaymentKitError.internal())
            return
        }

        val payingComponentBuilder = apiComponent.getPayingComponentBuilder()
        // The finalize callback clears the field, which is what lets the next startPayment go
        // ahead after this payment ends.
        val payingComponent =
            payingComponentBuilder.paymentToken(paymentToken)
                .orderTag(orderTag)
                .finalizePaymentCallback { this.payingComponent = null }
                .build()
        // Stored before initialize runs, so a call to startPayment made during initialization is
        // refused, and payNewCard and provideCvv can reach the component.
        this.payingComponent = payingComponent

        payingComponent.paymentProcessing.initialize(object : com.yandex.payment.sdk.utils.Result<Unit, PaymentKitError> {
            override fun onFailure(error: PaymentKitError) {
                // Clearing here lets the caller retry at once after a failed initialization.
                this@PaymentApiImpl.payingComponent = null
                completion.onFailure(error)
            }

            override fun onSuccess(value: Unit) {
                // The caller's Payment handle is the processing object itself, the same one
                // payNewCard and provideCvv forward to.
                completion.onSuccess(payingComponent.paymentProcessing)
            }
        })
    }

    override val bind: PaymentApi.BindApi
        get() = bindApiImpl

    override fun bindCardData(card: NewCard) {
        bindApiImpl.bindCardData(card)
    }

    override fun payNewCard(card: NewCard) {
        // Forwarded only while a payment component exists; otherwise the card is dropped silently.
        payingComponent?.paymentProcessing?.payNewCard(card)
    }

    override fun provideCvv(cvv: String) {
        // Like payNewCard, the CVV is silently ignored when no payment is active.
        payingComponent?.paymentProcessing?.provideCvv(cvv)
    }
}

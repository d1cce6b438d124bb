/*
 * Builds the objects for one payment under the paying scope: a PaymentFlow tied to one payment
 * token, then a PaymentFacade wrapping that flow with the Spasibo provider, Google Pay wrapper,
 * methods decorator and app info. The facade takes the flow as input, so the flow is always built
 * first.
 */
package com.yandex.payment.sdk.api.di.modules

import com.yandex.payment.sdk.api.di.scopes.PayingScope
import com.yandex.payment.sdk.api.impl.GooglePayWrapper
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.model.toXInitializationParam
import com.yandex.payment.sdk.model.toXPayer
import com.yandex.payment.sdk.model.toXPaymentToken
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.GooglePayApi
import com.yandex.xplat.payment.sdk.PaymentFacade
import com.yandex.xplat.payment.sdk.PaymentFlow
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.payment.sdk.PollingOptions
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider

internal class PayingModule {

    /**
     * The SDK token and optional orderTag are merged by toXPaymentToken, then wrapped by
     * AsyncResults.wrap into the promise form PaymentFlow takes.
     */
    @PayingScope
    fun provideBillingService(
        payer: Payer,
        paymentToken: PaymentToken,
        orderTag: String?,
        diehardBackendApi: DiehardBackendApi,
        mobileBackendApi: PaymentNetworkClient,
        payBinding: GooglePayApi,
        pollingConfig: PollingOptions
    ) = PaymentFlow(
        payer = payer.toXPayer(),
        tokenPromise = AsyncResults.wrap(toXPaymentToken(paymentToken, orderTag)),
        diehardBackendAPI = diehardBackendApi,
        mobileBackendAPI = mobileBackendApi,
        payBinding = payBinding,
        pollingConfig = pollingConfig
    )

    /**
     * Arguments are positional, so the two nulls and the trailing false depend on constructor
     * order, and inserting a parameter would shift them; appInfo goes through
     * toXInitializationParam first.
     */
    @PayingScope
    fun providePaymentRequestSynchronizer(
        billingService: PaymentFlow,
        spasiboInformer: SpasiboBalanceProvider,
        googlePayWrapper: GooglePayWrapper,
        decorator: AvailableMethodsDecorator,
        appInfo: AppInfo
    ) = PaymentFacade(
        billingService,
        spasiboInformer,
        googlePayWrapper,
        null,
        null,
        decorator,
        toXInitializationParam(appInfo),
        false
    )
}

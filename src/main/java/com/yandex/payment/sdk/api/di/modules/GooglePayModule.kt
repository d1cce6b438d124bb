/*
 * Wires Google Pay: an availability checker built from context and build config, a
 * GooglePayPaymentApi bound to one payer, merchant and region on the Diehard backend, and a
 * GooglePayApiImpl combining both with a wrapper. The same checker type also feeds the payment
 * methods decorator in BaseApiModule.
 */
package com.yandex.payment.sdk.api.di.modules

import android.content.Context
import com.yandex.payment.sdk.api.PaymentApi
import com.yandex.payment.sdk.api.di.scopes.ApiScope
import com.yandex.payment.sdk.api.impl.GooglePayApiImpl
import com.yandex.payment.sdk.api.impl.GooglePayWrapper
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.toXMerchant
import com.yandex.payment.sdk.model.toXPayer
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.GooglePayApi
import com.yandex.xplat.payment.sdk.GooglePayPaymentApi

internal class GooglePayModule {
    @ApiScope
    fun provideGoogelPayAvailabilityChecker(context: Context, libraryBuildConfig: LibraryBuildConfig) =
        GooglePaymentModel.AvailabilityChecker(context, libraryBuildConfig)

    /**
     * Its result is what PayingModule receives as payBinding for PaymentFlow.
     */
    @ApiScope
    fun providePayBindingService(
        payer: Payer,
        merchant: Merchant,
        diehardBackendApi: DiehardBackendApi,
        regionId: Int
    ): GooglePayApi = GooglePayPaymentApi(
        payer = payer.toXPayer(),
        merchant = merchant.toXMerchant(),
        diehardBackendAPI = diehardBackendApi,
        regionId = regionId
    )

    @ApiScope
    fun provideGooglePayApi(
        googlePayWrapper: GooglePayWrapper,
        payBinding: GooglePayApi,
        availabilityChecker: GooglePaymentModel.AvailabilityChecker
    ): PaymentApi.GooglePayApi {
        // Two types share the name GooglePayApi: the cross-platform one passed in as payBinding
        // and the SDK-facing PaymentApi.GooglePayApi returned here.
        return GooglePayApiImpl(googlePayWrapper, payBinding, availabilityChecker)
    }
}

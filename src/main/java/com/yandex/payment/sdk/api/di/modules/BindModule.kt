/*
 * Assembles card binding as a chain: a cipher built from the build config and app resources, a
 * PaymentCardBinder that talks to both backends, a CardBindingModel wrapping the binder, and a
 * BindApiImpl exposing the model to payment callbacks. Each method consumes the previous one's
 * output, so the cipher and backends must exist before the binder, and the binder before the
 * model.
 */
package com.yandex.payment.sdk.api.di.modules

import android.content.Context
import com.yandex.payment.sdk.api.di.scopes.ApiScope
import com.yandex.payment.sdk.api.impl.BindApiImpl
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.DefaultCardDataCipher
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.toXMerchant
import com.yandex.payment.sdk.model.toXPayer
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.common.MoshiJsonSerializer
import com.yandex.xplat.payment.sdk.CardDataCipher
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.PaymentCardBinder
import com.yandex.xplat.payment.sdk.PaymentNetworkClient
import com.yandex.xplat.payment.sdk.PollingOptions

internal class BindModule {
    /**
     * Payer and merchant are converted to their cross-platform forms, and a new
     * MoshiJsonSerializer is created on each call; pollingConfig is the PollingOptions built from
     * the build config.
     */
    @ApiScope
    fun provideCardBindingService(
        payer: Payer,
        merchant: Merchant,
        regionId: Int,
        pollingConfig: PollingOptions,
        cardDataCipher: CardDataCipher,
        mobileBackendApi: PaymentNetworkClient,
        diehardBackendApi: DiehardBackendApi
    ) = PaymentCardBinder(
        payer = payer.toXPayer(),
        merchant = merchant.toXMerchant(),
        serializer = MoshiJsonSerializer(),
        cardDataCipher = cardDataCipher,
        mobileBackendApi = mobileBackendApi,
        diehardBackendAPI = diehardBackendApi,
        regionId = regionId,
        pollingConfig = pollingConfig
    )

    @ApiScope
    fun provideBindApi(cardBindingModel: CardBindingModel, paymentCallbacks: PaymentCallbacks) =
        BindApiImpl(cardBindingModel, paymentCallbacks)

    /**
     * useBindingV2 is handed to the model unchanged; the binder itself never receives it.
     */
    @ApiScope
    fun provideCardBindingModel(cardBindingService: PaymentCardBinder, useBindingV2: Boolean) =
        CardBindingModel(cardBindingService, useBindingV2)

    /**
     * The cipher gets the build config and context.resources rather than the Context itself.
     */
    @ApiScope
    fun providesCardDataCipher(context: Context, config: LibraryBuildConfig): CardDataCipher =
        DefaultCardDataCipher(config, context.resources)
}

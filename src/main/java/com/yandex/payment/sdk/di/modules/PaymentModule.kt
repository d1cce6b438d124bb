/*
 * Dagger module that holds one payment's token, preferred option id and order tag, and combines
 * them with the payer, merchant, Google Pay objects, config, context and settings from the wider
 * graph into a PaymentCoordinator.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context

import com.yandex.payment.sdk.di.scopes.PaymentScope
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.PaymentCoordinator
import com.yandex.payment.sdk.model.toPaymentMethod
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.GooglePayApi

import dagger.Module
import dagger.Provides

@Module
internal class PaymentModule(
    private val paymentToken: PaymentToken,
    private val preferredOptionId: String?,
    private val orderTag: String?) {

    /**
     * PaymentScope gives one coordinator for each component of that scope. Browser cards whose
     * toPaymentMethod returns null are dropped, so the list can be shorter than browserCards, and
     * an empty browserCards gives an empty list. preferredOptionId and orderTag may be null and
     * are passed on unchanged.
     */
    @PaymentScope
    @Provides
    fun providePaymentCoordinator(
        payer: Payer,
        merchant: Merchant,
        payBinding: GooglePayApi,
        googlePaymentModel: GooglePaymentModel,
        config: LibraryBuildConfig,
        applicationContext: Context,
        additionalSettings: AdditionalSettings,
        consoleLoggingMode: ConsoleLoggingMode) =
        PaymentCoordinator(payer, merchant, paymentToken, payBinding, googlePaymentModel, additionalSettings,
            additionalSettings.browserCards.mapNotNull { it.toPaymentMethod() },
            config, preferredOptionId, orderTag, applicationContext, consoleLoggingMode
        )
}

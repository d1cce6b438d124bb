package com.yandex.payment.sdk.di

import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.di.modules.GooglePayModule
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.GooglePayBindingModel
import com.yandex.payment.sdk.model.HistoryModel
import com.yandex.payment.sdk.model.PaymentMethodsListModel
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.CardValidators
import javax.inject.Singleton

/**
 * The SDK's graph for one payer and merchant (built by RegularPayment from a BaseModule): the
 * models the screens use, and the narrower Google Pay graph.
 */
@Singleton
internal interface BaseComponent {
    fun payer(): Payer
    fun personalInfoVisibility(): PersonalInfoVisibility
    fun additionalSettings(): AdditionalSettings
    fun historyModel(): HistoryModel
    fun paymentMethodsListModel(): PaymentMethodsListModel
    fun cardBindingModel(): CardBindingModel
    fun googlePayBindingModel(): GooglePayBindingModel
    fun plus(googlePayModule: GooglePayModule): GooglePayComponent
    fun environment(): PaymentSdkEnvironment
    fun cardValidators(): CardValidators
    fun libraryBuildConfig(): LibraryBuildConfig
}

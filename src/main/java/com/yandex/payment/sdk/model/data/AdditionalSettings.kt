package com.yandex.payment.sdk.model.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Everything about a payment kit that is not the payer or the merchant. The builder starts from
 * stored cards and Google Pay offered, no cash, the default card checks and a result screen that
 * stays until it is closed.
 */
@Parcelize
data class AdditionalSettings(
    val paymentMethodsFilter: PaymentMethodsFilter,
    val cardValidationConfig: CardValidationConfig,
    val resultScreenClosing: ResultScreenClosing,
    val personalInfoConfig: PersonalInfoConfig,
    val appInfo: AppInfo,
    val browserCards: List<BrowserCard>,
    val googlePayGatewayData: GooglePayGatewayData?,
    val googlePayDirectData: GooglePayDirectData?,
    val passportToken: String?,
    val regionId: Int,
    val useBindingV2: Boolean,
    val enableCashPayments: Boolean,
    val exchangeOauthToken: Boolean,
    val forceCVV: Boolean,
    // No setting in the tree turns the charity label of the new-card form on, so it stays hidden.
    val showCharityLabel: Boolean = false,
) : Parcelable {
    class Builder {
        private var paymentMethodsFilter = PaymentMethodsFilter(true, true, false, false)
        private var cardValidationConfig = CardValidationConfig.getDefault()
        private var resultScreenClosing = ResultScreenClosing(true, -1L)
        private var personalInfoConfig = PersonalInfoConfig.DEFAULT
        private var appInfo = AppInfo.default
        private var browserCards: List<BrowserCard> = emptyList()
        private var googlePayGatewayData: GooglePayGatewayData? = null
        private var googlePayDirectData: GooglePayDirectData? = null
        private var passportToken: String? = null
        private var regionId = 0
        private var useBindingV2 = false
        private var enableCashPayments = false
        private var exchangeOauthToken = false
        private var forceCVV = false

        fun setPaymentMethodsFilter(filter: PaymentMethodsFilter) = apply { paymentMethodsFilter = filter }

        fun setCardValidationConfig(config: CardValidationConfig) = apply { cardValidationConfig = config }

        fun setResultScreenClosing(closing: ResultScreenClosing) = apply { resultScreenClosing = closing }

        fun setPersonalInfoConfig(config: PersonalInfoConfig) = apply { personalInfoConfig = config }

        fun setAppInfo(info: AppInfo) = apply { appInfo = info }

        fun setBrowserCards(cards: List<BrowserCard>) = apply { browserCards = cards }

        fun setGooglePayGatewayData(data: GooglePayGatewayData?) = apply { googlePayGatewayData = data }

        fun setGooglePayDirectData(data: GooglePayDirectData?) = apply { googlePayDirectData = data }

        fun setPassportToken(token: String?) = apply { passportToken = token }

        fun setRegionId(id: Int) = apply { regionId = id }

        fun setUseBindingV2(use: Boolean) = apply { useBindingV2 = use }

        fun setEnableCashPayments(enable: Boolean) = apply { enableCashPayments = enable }

        fun setExchangeOauthToken(exchange: Boolean) = apply { exchangeOauthToken = exchange }

        fun setForceCVV(force: Boolean) = apply { forceCVV = force }

        fun build() = AdditionalSettings(
            paymentMethodsFilter, cardValidationConfig, resultScreenClosing, personalInfoConfig,
            appInfo, browserCards, googlePayGatewayData, googlePayDirectData, passportToken,
            regionId, useBindingV2, enableCashPayments, exchangeOauthToken, forceCVV,
        )
    }
}

/*
 * Converts values between the public SDK model types and the cross-platform payment types, in both
 * directions. It covers payment options and available-method sets, history orders and baskets,
 * method filters, browser cards, payers, merchants, app info and tokens. Each function is a
 * stateless mapping with no shared state and no required call order. Most functions copy fields
 * one to one, and a few filter, mask or reject values as noted on them.
 */
package com.yandex.payment.sdk.model

import androidx.annotation.VisibleForTesting
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.BrowserCard
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.HistoryItem
import com.yandex.payment.sdk.model.data.HistoryQuery
import com.yandex.payment.sdk.model.data.HistoryResponseBasketItem
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentMethodsFilter
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.AvailableMethodsFlags
import com.yandex.xplat.payment.sdk.BankName2 as BankName
import com.yandex.xplat.payment.sdk.BasketItem
import com.yandex.xplat.payment.sdk.CardBrand
import com.yandex.xplat.payment.sdk.DiaryEventReporter
import com.yandex.xplat.payment.sdk.PaymentMethod
import com.yandex.xplat.payment.sdk.PaymentOrder
import com.yandex.xplat.payment.sdk.PaymentParams
import com.yandex.xplat.payment.sdk.PaymentSystemDetector
import com.yandex.xplat.payment.sdk.Payer2
import com.yandex.xplat.payment.sdk.ServiceInfo
import com.yandex.xplat.payment.sdk.TokenAndOrderTag
import com.yandex.xplat.payment.sdk.TransactionListQuery
import com.yandex.xplat.payment.sdk.TrustPayment
import com.yandex.xplat.payment.sdk.VerifyResultMiddleware

/**
 * Builds AvailableMethods from a flat option list. Only options whose id contains "card" become
 * PaymentMethods, so "card-x12" is kept and a Google Pay option is not. Each wallet flag is true
 * when the list holds an option equal to the matching factory option. isApplePayAvailable is
 * always false.
 */
internal fun List<PaymentOption>.toAvailableMethods(): AvailableMethods {
    return AvailableMethods(
        paymentMethods = this.filter { it.id.contains("card") }.map {
            PaymentMethod(it.id, it.account, it.system, true, false, BankName.UnknownBank)
        }.toMutableList(),
        isApplePayAvailable = false,
        isGooglePayAvailable = this.contains(PaymentOption.googlePay()),
        isSpbQrAvailable = this.contains(PaymentOption.sbp()),
        isSpasiboAvailable = this.contains(PaymentOption.spasibo()),
        isCashAvailable = this.contains(PaymentOption.cash())
    )
}

internal fun toPALHistoryBasket(basket: BasketItem): HistoryResponseBasketItem {
    return HistoryResponseBasketItem(
        basket.orderID,
        basket.orderTs,
        basket.productID,
        basket.productType,
        basket.productName,
        basket.originalAmount,
        basket.paidAmount,
        basket.currentQuantity)
}

/**
 * Converts a backend order into a public HistoryItem, mapping each basket line through
 * toPALHistoryBasket.
 */
internal fun toPALHistoryItem(item: PaymentOrder): HistoryItem {
    return HistoryItem(
        item.primaryKey,
        item.purchaseToken,
        item.timestamp,
        item.status,
        item.basket.map { toPALHistoryBasket(it) },
        item.appID,
        item.merchantID,
        item.receiptURL,
        item.uid)
}

/**
 * Turns a card typed in the browser into a PaymentMethod, or returns null when
 * PaymentSystemDetector reports CardBrand.UNKNOWN. The id is "browser-" plus the number's
 * hashCode, so the same number always gives the same id. The number needs at least four
 * characters. For "4111111111111111" (16 characters), the account becomes twelve asterisks
 * followed by "1111".
 */
internal fun BrowserCard.toPaymentMethod(): PaymentMethod? {
    val id = "browser-${this.number.hashCode()}"
    val last4 = this.number.substring(this.number.length - 4)
    val repeatedCharacters = this.number.length - 4
    // every digit except the last four is hidden
    val maskedCard = "*".repeat(repeatedCharacters) + last4
    val brand = PaymentSystemDetector.instance.detect(this.number)
    return if (brand != CardBrand.UNKNOWN) {
        PaymentMethod(id, maskedCard, brand.name, true, false, BankName.UnknownBank)
    } else {
        null
    }
}

/**
 * Flattens AvailableMethods into options. Stored methods come first, in their original order. Then
 * Google Pay, Spasibo and SBP options are appended in that order, each only when its flag is set.
 */
internal fun toPaymentOptions(methods: AvailableMethods): List<PaymentOption> {
    val options: MutableList<PaymentOption> = mutableListOf()
    for (method in methods.paymentMethods) {
        val option = PaymentOption(method.identifier, method.account, method.system)
        options.add(option)
    }
    if (methods.isGooglePayAvailable) {
        options.add(PaymentOption.googlePay())
    }
    if (methods.isSpasiboAvailable) {
        options.add(PaymentOption.spasibo())
    }
    if (methods.isSpbQrAvailable) {
        options.add(PaymentOption.sbp())
    }
    return options
}

/**
 * Copies the four shared flags one to one; the source's isApplePayAvailable is not carried over.
 */
@VisibleForTesting
internal fun AvailableMethodsFlags.toPublicPaymentMethodsFilter(): PaymentMethodsFilter {
    return PaymentMethodsFilter(
        isStoredCardAvailable = this.isStoredCardAvailable,
        isGooglePayAvailable = this.isGooglePayAvailable,
        isSBPAvailable = this.isSBPAvailable,
        isSpasiboBonusesAvailable = this.isSpasiboBonusesAvailable)
}

/**
 * Maps a cross-platform option to its public form through a visitor. A stored card keeps its
 * identifier, account and system. New card, Spasibo, Google Pay, SBP and cash map to their factory
 * options. Every other visitor throws RuntimeException naming the option, so callers must not pass
 * those kinds.
 */
internal fun com.yandex.xplat.payment.sdk.PaymentOption.toPublicPaymentOption(): PaymentOption {
    return this.accept(
        DiaryEventReporter(
            newCardPaymentOptionVisitor = { PaymentOption.newCard() },
            spasiboPaymentOptionVisitor = { PaymentOption.spasibo() },
            storedCardPaymentOptionVisitor = { PaymentOption(it.method.identifier, it.method.account, it.method.system) },
            addedCardPaymentOptionVisitor = { throw RuntimeException("Unhandled switch case for $it") },
            googlePaymentOptionVisitor = { PaymentOption.googlePay() },
            applePaymentOptionVisitor = { throw RuntimeException("Unhandled switch case for $it") },
            sbpPaymentOptionVisitor = { PaymentOption.sbp() },
            cashPaymentOptionVisitor = { PaymentOption.cash() },
            tinkoffCreditOptionsVisitor = { throw RuntimeException("Unhandled switch case for $it") }
        )
    )
}

/**
 * Null start or end dates pass through as null.
 */
internal fun toXHistoryQueue(queue: HistoryQuery): TransactionListQuery {
    // Copies the paging and filter fields unchanged; each date that is present is converted
    // through its time property.
    return TransactionListQuery(
        appID = queue.appID,
        token = queue.token,
        merchantID = queue.merchantID,
        status = queue.status,
        dateStart = queue.dateStart?.time,
        dateEnd = queue.dateEnd?.time,
        skip = queue.skip,
        count = queue.count)
}

/**
 * Works the other way from toPublicPaymentMethodsFilter. isApplePayAvailable is always set to
 * false here, so that flag never survives a round trip.
 */
internal fun PaymentMethodsFilter.toXPaymentMethodsFilter(): AvailableMethodsFlags {
    return AvailableMethodsFlags(
        isStoredCardAvailable = this.isStoredCardAvailable,
        isApplePayAvailable = false,
        isGooglePayAvailable = this.isGooglePayAvailable,
        isSBPAvailable = this.isSBPAvailable,
        isSpasiboBonusesAvailable = this.isSpasiboBonusesAvailable)
}

internal fun CardBrand.toCardType(): VerifyResultMiddleware {
    return VerifyResultMiddleware.forSystem(this)
}

internal fun TrustPayment.toGooglePayTrustMethod(): GooglePayTrustMethod {
    return GooglePayTrustMethod(this.paymethodId, this.trustPaymentId)
}

/**
 * Only psuid, tsid and appid are carried over, and appid becomes merchantAppId.
 */
internal fun toXInitializationParam(info: AppInfo): PaymentParams {
    return PaymentParams(psuid = info.psuid, tsid = info.tsid, merchantAppId = info.appid)
}

/**
 * Only the service token is copied; localizedName is always left empty.
 */
internal fun Merchant.toXMerchant(): ServiceInfo {
    return ServiceInfo(serviceToken = serviceToken, localizedName = "")
}

internal fun Payer.toXPayer(): Payer2 {
    return Payer2(oauthToken = oauthToken, uid = uid, email = email)
}

/**
 * orderTag may be null and is passed through as it is.
 */
internal fun toXPaymentToken(token: PaymentToken, orderTag: String?): TokenAndOrderTag {
    return TokenAndOrderTag(token = token.token, orderTag = orderTag)
}

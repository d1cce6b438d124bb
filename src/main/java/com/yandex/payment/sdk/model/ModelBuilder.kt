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
import com.yandex.xplat.payment.sdk.PassportAccount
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

internal fun List<PaymentOption>.toAvailableMethods(): AvailableMethods {
    return AvailableMethods(
        paymentMethods = this.filter { it.id.contains("card") }.map {
            PaymentMethod(it.id, it.account, it.system, true, false, BankName.UnknownBank)
        }.toList(),
        isApplePayAvailable = false,
        isGooglePayAvailable = this.contains(PaymentOption.googlePay()),
        isSpbQrAvailable = this.contains(PaymentOption.sbp()),
        isSpasiboAvailable = this.contains(PaymentOption.spasibo()),
        isCashAvailable = this.contains(PaymentOption.cash())
    )
}

internal fun toPALHistoryBasket(basket: BasketItem): HistoryResponseBasketItem {
    return HistoryResponseBasketItem(
        basket.orderId,
        basket.orderTs,
        basket.productId,
        basket.productType,
        basket.productName,
        basket.originalAmount,
        basket.paidAmount,
        basket.currentQuantity)
}

internal fun toPALHistoryItem(item: PaymentOrder): HistoryItem {
    return HistoryItem(
        item.primaryKey,
        item.purchaseToken,
        item.timestamp,
        item.status,
        item.basket.map { toPALHistoryBasket(it) },
        item.appId,
        item.merchantId,
        item.receiptUrl,
        item.uid)
}

internal fun BrowserCard.toPaymentMethod(): PaymentMethod? {
    // The id depends only on the number's hashCode, so the same number always yields the same id.
    val id = "browser-${this.number.hashCode()}"
    // Assumes at least four characters; a shorter number makes substring throw.
    val last4 = this.number.substring(this.number.length - 4)
    val repeatedCharacters = this.number.length - 4
    // every digit except the last four is hidden
    val maskedCard = "*".repeat(repeatedCharacters) + last4
    val brand = PaymentSystemDetector.instance.detect(this.number)
    // Numbers with an undetected brand give null rather than a method.
    return if (brand != CardBrand.UNKNOWN) {
        PaymentMethod(id, maskedCard, brand.value, true, false, BankName.UnknownBank)
    } else {
        null
    }
}

/**
 * Stored methods come first, then Google Pay, Spasibo and SBP in that order. Cash is never added
 * here, even when isCashAvailable is set.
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

@VisibleForTesting
internal fun AvailableMethodsFlags.toPublicPaymentMethodsFilter(): PaymentMethodsFilter {
    return PaymentMethodsFilter(
        isStoredCardAvailable = this.storedCardAvailable,
        isGooglePayAvailable = this.googlePayAvailable,
        isSBPAvailable = this.sbpAvailable,
        isSpasiboBonusesAvailable = this.spasiboAvailable)
}

internal fun com.yandex.xplat.payment.sdk.PaymentOption.toPublicPaymentOption(): PaymentOption {
    // Cases the builder does not handle throw RuntimeException, so a new option kind needs its own
    // branch here.
    return this.accept(
        PassportAccount.builder { throw RuntimeException("Unhandled switch case for $it") }
            .onStoredCard { PaymentOption(it.method.identifier, it.method.account, it.method.system) }
            .onSbp { PaymentOption.sbp() }
            .onNewCard { PaymentOption.newCard() }
            .onSpasibo { PaymentOption.spasibo() }
            .onGooglePay { PaymentOption.googlePay() }
            .onCash { PaymentOption.cash() }
    )
}

/**
 * Field names cross over: merchantId comes from appID and tsid from merchantID. Null start or end
 * dates pass through as null.
 */
internal fun toXHistoryQueue(queue: HistoryQuery): TransactionListQuery {
    return TransactionListQuery(
        merchantId = queue.appID,
        psuid = queue.token,
        tsid = queue.merchantID,
        type = queue.status,
        after = queue.dateStart?.time,
        until = queue.dateEnd?.time,
        skip = queue.skip,
        limit = queue.count)
}

internal fun PaymentMethodsFilter.toXPaymentMethodsFilter(): AvailableMethodsFlags {
    // Apple Pay is always reported unavailable because the public filter has no such flag.
    return AvailableMethodsFlags(
        storedCardAvailable = this.isStoredCardAvailable,
        applePayAvailable = false,
        googlePayAvailable = this.isGooglePayAvailable,
        sbpAvailable = this.isSBPAvailable,
        spasiboAvailable = this.isSpasiboBonusesAvailable)
}

internal fun CardBrand.toCardType(): VerifyResultMiddleware {
    return VerifyResultMiddleware.forSystem(this)
}

internal fun TrustPayment.toGooglePayTrustMethod(): GooglePayTrustMethod {
    return GooglePayTrustMethod(this.paymethodId, this.trustPaymentId)
}

internal fun toXInitializationParam(info: AppInfo): PaymentParams {
    return PaymentParams(psuid = info.psuid, tsid = info.tsid, merchantAppId = info.appid)
}

internal fun Merchant.toXMerchant(): ServiceInfo {
    return ServiceInfo(serviceToken = serviceToken, localizedName = "")
}

internal fun Payer.toXPayer(): Payer2 {
    return Payer2(oauthToken = oauthToken, uid = uid, email = email)
}

internal fun toXPaymentToken(token: PaymentToken, orderTag: String?): TokenAndOrderTag {
    return TokenAndOrderTag(token = token.token, orderTag = orderTag)
}

/*
 * Loads Spasibo bonus balances from the backend and keeps them in an in-memory cache. The cache
 * keys are built from a payment method id, card number, expiry month and expiry year, joined with
 * underscores. The load methods fetch a balance, round it down and store it. The get methods only
 * read that cache synchronously, so a get returns a value only after a matching load has
 * succeeded. Each operation reports analytics events through PaymentSdkHolder. The card BIN check
 * calls the backend separately and does not use the cache.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.floor
import com.yandex.xplat.common.identity
import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.substr

internal class SpasiboBalanceProvider(
    private val payer: Payer2,
    private val merchant: ServiceInfo,
    private val diehardBackendAPI: DiehardBackendApi
) : SpasiboService {

    /**
     * Keyed by buildCacheKey. Entries are only ever added; nothing here removes them.
     */
    private var cache: MutableMap<String, Double> = mutableMapOf()

    private fun loadSpasiboAmount(request: SpasiboInfoRequest): Promise<Double> {
        val cacheKey = buildCacheKey(request)
        // On a cache hit, the stored value is returned at once: no request is sent and
        // trackSpasiboStatus is not reported.
        identity(cache[cacheKey])?.let {
            return AsyncResults.success(it)
        }
        val callback = diehardBackendAPI.fetchSpasiboInfo(request)
        return callback.flatMap { respone ->
            PaymentSdkHolder.events().trackSpasiboStatus(respone.maxAmount).report()
            val maxAmount = respone.maxAmount
            if (respone.enabled && maxAmount != null) {
                // The maximum amount is rounded down before it is cached, so 123.75 is stored and
                // returned as 123.0.
                val floor = floor(maxAmount)
                cache.setEntry(cacheKey, floor)
                AsyncResults.success(floor)
            } else {
                // Disabled or amountless responses fail and are not cached, so the next load for
                // the same key asks the backend again.
                AsyncResults.failure(YSError("Spasibo is unsupported for specified payment method"))
            }
        }
    }

    /**
     * Missing fields become empty strings. For example, a method-only request for "m1" gives
     * "m1___", and a card request with number N, month 12 and year 25 gives "_N_12_25".
     */
    private fun buildCacheKey(request: SpasiboInfoRequest): String {
        return listOf(
            request.paymentMehtodId ?: "",
            request.cardNumber ?: "",
            request.expirationMonth ?: "",
            request.expirationYear ?: ""
        ).joinToString("_")
    }

    override fun getSpasiboForCard(card: NewCard): Double? {
        // This key has an empty method id slot. It matches only cache entries whose request
        // carried no payment method id and the same number and expiry.
        val cacheKey = listOf("", card.cardNumber, card.expirationMonth, card.expirationYear).joinToString("_")
        val amount = identity(cache[cacheKey])
        PaymentSdkHolder.events().trackCardAmount(maskMiddle(card.cardNumber), amount).report()
        return amount
    }

    override fun loadSpasiboForCard(purchaseToken: String, card: NewCard): Promise<Double> {
        val factory = SpasiboInfoRequest.FACTORY
        val request = factory.forCardNumber(
            purchaseToken, payer.uid, merchant.serviceToken,
            card.cardNumber, card.expirationMonth, card.expirationYear)
        return PaymentSdkHolder.events().trackLoadCardBalance(maskMiddle(card.cardNumber))
            .track(loadSpasiboAmount(request))
    }

    override fun getSpasiboForMethod(paymentMethod: String): Double? {
        // This key has empty card slots. It matches only cache entries whose request carried this
        // method id and no card fields.
        val cacheKey = listOf(paymentMethod, "", "", "").joinToString("_")
        val amount = identity(cache[cacheKey])
        PaymentSdkHolder.events().trackMethodAmount(paymentMethod, amount).report()
        return amount
    }

    override fun loadSpasiboForMethod(purchaseToken: String, paymentMethod: String): Promise<Double> {
        val factory = SpasiboInfoRequest.FACTORY
        val request = factory.forPaymentMethod(
            purchaseToken, payer.uid, merchant.serviceToken, paymentMethod)
        return PaymentSdkHolder.events().trackLoadMethodBalance(paymentMethod)
            .track(loadSpasiboAmount(request))
    }

    override fun checkSpasiboAvailability(card: NewCard): Promise<Boolean> {
        // Only the first six digits of the card number are sent in the bin request.
        val cardBinRequest = CardBinRequest(card.cardNumber.substr(0, 6), payer.uid, merchant.serviceToken)
        return PaymentSdkHolder.events().trackCardBinCheck().track(
            diehardBackendAPI.fetchCardBin(cardBinRequest).map { response ->
                PaymentSdkHolder.events().trackCardBinValidity(response.isValid).report()
                response.isValid
            }
        )
    }
}

package com.yandex.xplat.payment.sdk

/**
 * Parameters that are added to every payment SDK event sent to metrics.
 */
open class CommonParams {
    private val params = mutableMapOf<String, Any>()

    /**
     * Starts over with no parameters.
     */
    open fun initialize() {
        params.clear()
    }

    open fun withUid(uid: String?): CommonParams {
        if (uid == null) params.remove(UID_KEY) else params[UID_KEY] = uid
        return this
    }

    open fun withServiceToken(serviceToken: String): CommonParams {
        params[SERVICE_TOKEN_KEY] = serviceToken
        return this
    }

    open fun withDebug(debug: Boolean): CommonParams {
        params[EventParams.debugKey()] = debug
        return this
    }

    open fun withPurchaseToken(purchaseToken: String): CommonParams {
        params[PURCHASE_TOKEN_KEY] = purchaseToken
        return this
    }

    open fun withMerchantInfo(merchantInfo: MerchantInfo?): CommonParams {
        val name = merchantInfo?.name
        if (name == null) params.remove(MERCHANT_NAME_KEY) else params[MERCHANT_NAME_KEY] = name
        return this
    }

    /**
     * The payment's stored methods (as a count), its card markup and the ids of the methods the
     * service enables.
     */
    internal fun withPaymethodsInfo(
        paymentMethods: List<PaymentMethod>, cardMarkup: String?, enabledPaymentMethods: List<PaymentMethodParams>
    ): CommonParams {
        params[PAYMENT_METHODS_COUNT_KEY] = paymentMethods.size
        if (cardMarkup == null) params.remove(CARD_MARKUP_KEY) else params[CARD_MARKUP_KEY] = cardMarkup
        params[ENABLED_PAYMENT_METHODS_KEY] = enabledPaymentMethods.joinToString(",") { it.paymentMethod }
        return this
    }

    open fun withSequenceId(sequenceId: String): CommonParams {
        params[SEQUENCE_ID_KEY] = sequenceId
        return this
    }

    open fun toMap(): Map<String, Any> = params.toMap()

    private companion object {
        const val UID_KEY = "uid"
        const val SERVICE_TOKEN_KEY = "service_token"
        const val PURCHASE_TOKEN_KEY = "purchase_token"
        const val MERCHANT_NAME_KEY = "merchant_name"
        const val PAYMENT_METHODS_COUNT_KEY = "payment_methods_count"
        const val CARD_MARKUP_KEY = "card_markup"
        const val ENABLED_PAYMENT_METHODS_KEY = "enabled_payment_methods"
        const val SEQUENCE_ID_KEY = "sequence_id"
    }
}

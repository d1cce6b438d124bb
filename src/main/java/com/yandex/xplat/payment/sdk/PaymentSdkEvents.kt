package com.yandex.xplat.payment.sdk

import bridarel.analytics.Bridarel
import com.yandex.xplat.common.JsonObject

/**
 * The payment SDK's analytics events, handed out by PaymentSdkHolder.events(). Each call builds a
 * fresh event; the caller reports it or tracks a promise with it.
 */
open class PaymentSdkEvents {
    private fun event(name: PaymentEvents, params: JsonObject = JsonObject()): Bridarel =
        PaymentSdkHolder.create(name.value, params)

    /**
     * An entry of the SDK diary: which PaymentKit method was called.
     */
    open fun diaryEntry(event: DiaryEvent): BridarelBuilder = BridarelBuilder(event)

    open fun create(type: PaymentMethodType, isSelected: Boolean): Bridarel =
        event(PaymentEvents.PAYMENT_OPTION, JsonObject()
            .putString(EventKeys.methodTypeKey(), type.value)
            .putBoolean(EventKeys.isSelectedKey(), isSelected))

    open fun sessionPaused(): Bridarel = event(PaymentEvents.SESSION_PAUSED)

    open fun sessionResumed(): Bridarel = event(PaymentEvents.SESSION_RESUMED)

    open fun paymentInit(): Bridarel = event(PaymentEvents.PAYMENT_INIT)

    open fun paymentScreenShown(preselected: Boolean): Bridarel =
        event(PaymentEvents.PAYMENT_SCREEN_SHOWN, JsonObject().putBoolean(EventKeys.preselectedKey(), preselected))

    open fun bindScreenShown(): Bridarel = event(PaymentEvents.BIND_SCREEN_SHOWN)

    open fun clickBack(): Bridarel = event(PaymentEvents.CLICK_BACK)

    open fun strategyUrlProcessed(): Bridarel = event(PaymentEvents.STRATEGY_URL_PROCESSED)

    open fun show3ds(): Bridarel = event(PaymentEvents.SHOW_3DS)

    open fun hide3ds(reason: String?): Bridarel =
        event(PaymentEvents.HIDE_3DS, JsonObject().putStringIfNotNull(EventKeys.reasonKey(), reason))

    /**
     * The methods a payment offers once loaded: how many stored ones, and which others.
     */
    open fun availableMethods(methods: AvailableMethods): Bridarel =
        event(PaymentEvents.AVAILABLE_METHODS, JsonObject()
            .putInt("payment_methods_count", methods.paymentMethods.size)
            .putBoolean("google_pay_available", methods.isGooglePayAvailable)
            .putBoolean("sbp_qr_available", methods.isSpbQrAvailable)
            .putBoolean("spasibo_available", methods.isSpasiboAvailable))

    open fun pollingSucceeded(): Bridarel = event(PaymentEvents.POLLING_SUCCEEDED)

    open fun pollingFailed(reason: String?): Bridarel =
        event(PaymentEvents.POLLING_FAILED, JsonObject().putStringIfNotNull(EventKeys.reasonKey(), reason))

    open fun pollingCancelled(): Bridarel = event(PaymentEvents.POLLING_CANCELLED)

    open fun newCardPayment(bindingId: String?): Bridarel =
        event(PaymentEvents.NEW_CARD_PAYMENT, JsonObject().putStringIfNotNull(EventKeys.bindingIdKey(), bindingId))

    open fun newCardPaymentWithAmount(bindingId: String?): Bridarel =
        event(PaymentEvents.NEW_CARD_PAYMENT_WITH_AMOUNT, JsonObject().putStringIfNotNull(EventKeys.bindingIdKey(), bindingId))

    open fun storedCardPayment(methodId: String): Bridarel =
        event(PaymentEvents.STORED_CARD_PAYMENT, JsonObject().putString(EventKeys.cardIdKey(), methodId))

    open fun storedCardPaymentWithAmount(methodId: String): Bridarel =
        event(PaymentEvents.STORED_CARD_PAYMENT_WITH_AMOUNT, JsonObject().putString(EventKeys.cardIdKey(), methodId))

    open fun strategyPayment(): Bridarel = event(PaymentEvents.STRATEGY_PAYMENT)

    open fun googlePayPayment(): Bridarel = event(PaymentEvents.GOOGLE_PAY_PAYMENT)

    open fun createGooglePayPayment(): Bridarel = event(PaymentEvents.CREATE_GOOGLE_PAY_PAYMENT)

    open fun googlePayStarted(): Bridarel = event(PaymentEvents.GOOGLE_PAY_STARTED)

    open fun googlePayTokenReceived(): Bridarel = event(PaymentEvents.GOOGLE_PAY_TOKEN_RECEIVED)

    open fun googlePayFailed(reason: String?): Bridarel =
        event(PaymentEvents.GOOGLE_PAY_FAILED, JsonObject().putStringIfNotNull(EventKeys.reasonKey(), reason))

    open fun unbindCard(cardId: String): Bridarel =
        event(PaymentEvents.UNBIND_CARD, JsonObject().putString(EventKeys.cardIdKey(), cardId))

    open fun bindExistingCard(cardId: String): Bridarel =
        event(PaymentEvents.BIND_EXISTING_CARD, JsonObject().putString(EventKeys.cardIdKey(), cardId))

    open fun newCardBindingStarted(): Bridarel = event(PaymentEvents.NEW_CARD_BINDING_STARTED)

    open fun bindNewCard(maskedCardNumber: String, mode: CardBindingMode): Bridarel =
        event(PaymentEvents.BIND_NEW_CARD, JsonObject()
            .putString(EventKeys.maskedCardNumberKey(), maskedCardNumber)
            .putString(EventKeys.bindingModeKey(), mode.name))

    open fun bindEncryptedCard(): Bridarel = event(PaymentEvents.BIND_ENCRYPTED_CARD)

    open fun bindingIdReceived(bindingId: String): Bridarel =
        event(PaymentEvents.BINDING_ID_RECEIVED, JsonObject().putString(EventKeys.bindingIdKey(), bindingId))

    open fun verifyBinding(): Bridarel = event(PaymentEvents.VERIFY_BINDING)

    open fun purchaseTokenReceived(purchaseToken: String): Bridarel =
        event(PaymentEvents.PURCHASE_TOKEN_RECEIVED, JsonObject().putString(EventKeys.purchaseTokenKey(), purchaseToken))

    open fun pollBindingStatus(): Bridarel = event(PaymentEvents.POLL_BINDING_STATUS)

    // Spasibo bonuses: the backend's answer, the amounts served from the cache and the lookups.
    open fun trackSpasiboStatus(maxAmount: Double?): Bridarel =
        event(PaymentEvents.SPASIBO_STATUS, JsonObject().putDoubleIfNotNull(AMOUNT_KEY, maxAmount))

    open fun trackCardAmount(maskedCardNumber: String, amount: Double?): Bridarel =
        event(PaymentEvents.CARD_SPASIBO_AMOUNT, JsonObject()
            .putString(CARD_NUMBER_KEY, maskedCardNumber).putDoubleIfNotNull(AMOUNT_KEY, amount))

    open fun trackLoadCardBalance(maskedCardNumber: String): Bridarel =
        event(PaymentEvents.LOAD_CARD_SPASIBO_BALANCE, JsonObject().putString(CARD_NUMBER_KEY, maskedCardNumber))

    open fun trackMethodAmount(paymentMethod: String, amount: Double?): Bridarel =
        event(PaymentEvents.METHOD_SPASIBO_AMOUNT, JsonObject()
            .putString(EventKeys.cardIdKey(), paymentMethod).putDoubleIfNotNull(AMOUNT_KEY, amount))

    open fun trackLoadMethodBalance(paymentMethod: String): Bridarel =
        event(PaymentEvents.LOAD_METHOD_SPASIBO_BALANCE, JsonObject().putString(EventKeys.cardIdKey(), paymentMethod))

    open fun trackCardBinCheck(): Bridarel = event(PaymentEvents.CARD_BIN_CHECK)

    open fun trackCardBinValidity(isValid: Boolean): Bridarel =
        event(PaymentEvents.CARD_BIN_VALIDITY, JsonObject().putBoolean(VALID_KEY, isValid))

    private companion object {
        const val AMOUNT_KEY = "amount"
        const val CARD_NUMBER_KEY = "card_number"
        const val VALID_KEY = "valid"
    }
}

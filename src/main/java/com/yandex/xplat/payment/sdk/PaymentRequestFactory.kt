/*
 * Builds Bridarel event requests for the payment flow, one factory method per event. Each method
 * except createGetMethod calls EventBuilder.request with a name taken from EventNames and, when
 * the event carries data, a freshly built JsonObject whose keys come from RequestKeys; events with
 * nothing to report pass the name alone. Typed arguments such as StatusType, PaymentField and
 * WebViewTag are stored as their toString text. The class has no fields, so its methods share no
 * state and need no call order, and every method is open so a subclass can replace any single
 * event.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.JsonStringValue
import bridarel.analytics.Bridarel

open class PaymentRequestFactory {

    /**
     * Here the argument chooses the event name: optionName is passed to EventNames.option, and
     * only the byTap flag goes into the payload.
     */
    open fun createOptionRequest(optionName: TaskResult, byTap: Boolean): Bridarel =
            EventBuilder.request(EventNames.option(optionName), JsonObject().putBoolean(RequestKeys.byTapKey(), byTap))

    /**
     * The field is stored as its toString text under fieldKey, next to the boolean focus flag
     * under focusKey.
     */
    open fun createFocusFieldRequest(field: PaymentField, focus: Boolean): Bridarel =
            EventBuilder.request(EventNames.focusField(), JsonObject()
                    .putString(RequestKeys.fieldKey(), field.toString())
                    .putBoolean(RequestKeys.focusKey(), focus))

    /**
     * reason is nullable and is written through putStringIfNotNull under errorKey, so a status can
     * be reported with or without an error text.
     */
    open fun createStatusRequest(status: StatusType, reason: String?): Bridarel =
            EventBuilder.request(EventNames.status(), JsonObject()
                    .putString(RequestKeys.statusKey(), status.toString())
                    .putStringIfNotNull(RequestKeys.errorKey(), reason))

    /**
     * The masked number goes under the shared valueKey, and version is stored as its toString text
     * under versionKey.
     */
    open fun createCardVersionRequest(maskedCardNumber: String, version: CountdownEventEmitter): Bridarel =
            EventBuilder.request(EventNames.cardVersion(), JsonObject()
                    .putString(RequestKeys.valueKey(), maskedCardNumber)
                    .putString(RequestKeys.versionKey(), version.toString()))

    /**
     * bonuses may be null, so it is written with putDoubleIfNotNull, the nullable variant, rather
     * than a plain double put.
     */
    open fun createSetBonusesRequest(bonuses: Double?): Bridarel = EventBuilder.request(EventNames.setBonuses(), JsonObject().putDoubleIfNotNull(
            RequestKeys.bonusesKey(),
            bonuses))

    /**
     * Every web-view method below tags its payload with webViewTag's toString under webViewTagKey;
     * here httpCode arrives as a String and is stored as text under valueKey, not as a number.
     */
    open fun createWebViewErrorRequest(url: String, httpCode: String, webViewTag: WebViewTag): Bridarel =
            EventBuilder.request(EventNames.webViewError(), JsonObject()
                    .putString(RequestKeys.urlKey(), url)
                    .putString(RequestKeys.valueKey(), httpCode)
                    .putString(RequestKeys.webViewTagKey(), webViewTag.toString()))

    /**
     * The error text goes under valueKey here, not under errorKey as in createErrorRequest and
     * createErrorMessageRequest.
     */
    open fun createWebViewFailRequest(error: String, webViewTag: WebViewTag): Bridarel =
            EventBuilder.request(EventNames.webViewFail(), JsonObject()
                    .putString(RequestKeys.valueKey(), error)
                    .putString(RequestKeys.webViewTagKey(), webViewTag.toString()))

    /**
     * The URL and redirect events carry identical payloads, url plus tag, so only the event name
     * from EventNames tells them apart.
     */
    open fun createWebViewUrlRequest(url: String, webViewTag: WebViewTag): Bridarel =
            EventBuilder.request(EventNames.webViewUrl(), JsonObject()
                    .putString(RequestKeys.urlKey(), url)
                    .putString(RequestKeys.webViewTagKey(), webViewTag.toString()))

    open fun createWebViewRedirectRequest(url: String, webViewTag: WebViewTag): Bridarel =
            EventBuilder.request(EventNames.webViewRedirect(), JsonObject()
                    .putString(RequestKeys.urlKey(), url)
                    .putString(RequestKeys.webViewTagKey(), webViewTag.toString()))

    /**
     * Same errorKey payload as createErrorRequest; only the event name differs.
     */
    open fun createErrorMessageRequest(error: String): Bridarel = EventBuilder.request(EventNames.errorMessage(),
            JsonObject().putString(RequestKeys.errorKey(), error))

    open fun createSelectCardRequest(cardId: String): Bridarel = EventBuilder.request(EventNames.selectCard(),
            JsonObject().putString(RequestKeys.cardIdKey(), cardId))

    /**
     * createDeleteCardRequest, createRemoveCardRequest and createUnbindCardRequest all send the
     * card id under cardIdKey and differ only in event name.
     */
    open fun createDeleteCardRequest(cardID: String): Bridarel = EventBuilder.request(EventNames.deleteCard(),
            JsonObject().putStringIfNotNull(RequestKeys.cardIdKey(), cardID))

    open fun createRemoveCardRequest(cardID: String): Bridarel = EventBuilder.request(EventNames.removeCard(),
            JsonObject().putStringIfNotNull(RequestKeys.cardIdKey(), cardID))

    /**
     * Returns a MethodCallEvent built from the method name alone, not an Bridarel request.
     */
    open fun createGetMethod(methodName: MethodName): MethodCallEvent = MethodCallEvent(methodName)

    /**
     * Pairs the required card id under cardIdKey with a nullable bonus amount written through
     * putDoubleIfNotNull.
     */
    open fun createBonusesRequest(cardID: String, bonuses: Double?): Bridarel = EventBuilder.request(EventNames.cardBonuses(),
            JsonObject().putString(RequestKeys.cardIdKey(), cardID)
                    .putDoubleIfNotNull(RequestKeys.bonusesKey(), bonuses))

    /**
     * Same shape as createBonusesRequest, but keyed by the masked card number under valueKey
     * instead of cardIdKey.
     */
    open fun createMaskedCardBonusesRequest(maskedCardNumber: String, bonuses: Double?): Bridarel = EventBuilder.request(EventNames.maskedCardBonuses(),
            JsonObject().putString(RequestKeys.valueKey(), maskedCardNumber)
                    .putDoubleIfNotNull(RequestKeys.bonusesKey(), bonuses))

    open fun createSetPreferredRequest(preferred: Boolean): Bridarel = EventBuilder.request(EventNames.preferred(),
            JsonObject().putBoolean(RequestKeys.preferredKey(), preferred))

    open fun createHistoryRequest(): Bridarel = EventBuilder.request(EventNames.history())

    open fun createLimitsRequest(): Bridarel = EventBuilder.request(EventNames.limits())

    open fun createSet3dsStatusRequest(status3ds: String): Bridarel =
            EventBuilder.request(EventNames.status3ds(), JsonObject().putString(RequestKeys.status3dsKey(), status3ds))

    open fun createSettingsRequest(): Bridarel = EventBuilder.request(EventNames.settings())

    open fun createGetUserRequest(): Bridarel = EventBuilder.request(EventNames.user())

    open fun createGetWalletRequest(): Bridarel = EventBuilder.request(EventNames.wallet())

    open fun createErrorRequest(error: String): Bridarel = EventBuilder.request(EventNames.error(),
            JsonObject().putString(RequestKeys.errorKey(), error))

    open fun createOffersRequest(): Bridarel = EventBuilder.request(EventNames.offers())

    open fun createCardsRequest(): Bridarel = EventBuilder.request(EventNames.cards())

    open fun createBindingsRequest(): Bridarel = EventBuilder.request(EventNames.bindings())

    /**
     * Reports how many payment methods are offered and which ones: each entry's system becomes a
     * JsonStringValue in items. For example, two methods whose system values are "card" and "sbp"
     * give count 2 and items ["card","sbp"]; an empty list gives count 0 and an empty array. The
     * four availability flags are copied from availableMethods as they are.
     */
    open fun createInitialPaymentOptionsRequest(availableMethods: AvailableMethods): Bridarel {
        val options = availableMethods.paymentMethods
        val jsonItems = ArrayList<JsonNode>()
        for (option in options) {
            jsonItems.add(JsonStringValue(option.system))
        }

        // count is taken from options.size rather than jsonItems.size; the two always match
        // because the loop adds exactly one item per option.
        return EventBuilder.request(EventNames.availableMethods(), JsonObject().putInt(
                RequestKeys.countKey(),
                options.size)
                .put(RequestKeys.itemsKey(), JsonArray(jsonItems))
                .putBoolean(RequestKeys.applePayKey(), availableMethods.isApplePayAvailable)
                .putBoolean(RequestKeys.googlePayKey(), availableMethods.isGooglePayAvailable)
                .putBoolean(RequestKeys.spbQrKey(), availableMethods.isSpbQrAvailable)
                .putBoolean(
                        RequestKeys.spasiboAvailableKey(),
                        availableMethods.isSpasiboAvailable))
    }

    /**
     * createNeedToBindRequest and createBindCardRequest write the same bindCardKey flag but under
     * different event names, bindCard versus bindCardToggled.
     */
    open fun createNeedToBindRequest(bindCard: Boolean): Bridarel = EventBuilder.request(EventNames.bindCard(),
            JsonObject().putBoolean(RequestKeys.bindCardKey(), bindCard))

    open fun createBindCardRequest(bindCard: Boolean): Bridarel = EventBuilder.request(EventNames.bindCardToggled(),
            JsonObject().putBoolean(RequestKeys.bindCardKey(), bindCard))

    open fun createStartRequest(): Bridarel = EventBuilder.request(EventNames.start())

    open fun createFinishRequest(): Bridarel = EventBuilder.request(EventNames.finish())

    open fun createShowRequest(): Bridarel = EventBuilder.request(EventNames.show())

    open fun createBackRequest(): Bridarel = EventBuilder.request(EventNames.back())

    open fun createHideRequest(): Bridarel = EventBuilder.request(EventNames.hide())

    open fun createSuccessRequest(): Bridarel = EventBuilder.request(EventNames.success())

    open fun createFailureRequest(): Bridarel = EventBuilder.request(EventNames.failure())

    open fun createTimeoutRequest(): Bridarel = EventBuilder.request(EventNames.timeout())

    open fun createLoadingRequest(): Bridarel = EventBuilder.request(EventNames.loading())

    open fun createCancelRequest(): Bridarel = EventBuilder.request(EventNames.cancel())

    open fun createCloseRequest(): Bridarel = EventBuilder.request(EventNames.close())

    open fun createConfirmRequest(): Bridarel = EventBuilder.request(EventNames.confirm())

    open fun createContinueRequest(): Bridarel = EventBuilder.request(EventNames.continuePayment())

    open fun createPayRequest(): Bridarel = EventBuilder.request(EventNames.pay())

    open fun createRetryRequest(): Bridarel = EventBuilder.request(EventNames.retry())

    open fun createScanCardRequest(): Bridarel = EventBuilder.request(EventNames.scanCard())

    // The flag is always sent as true.
    open fun createEnabledRequest(): Bridarel = EventBuilder.request(EventNames.enabled(),
            JsonObject().putBoolean(RequestKeys.enabledKey(), true))

    open fun createBindingIdRequest(bindingId: String): Bridarel = EventBuilder.request(EventNames.binding(),
            JsonObject().putString(RequestKeys.bindingIdKey(), bindingId))

    open fun createPurchaseRequest(purchaseId: String): Bridarel = EventBuilder.request(EventNames.purchase(),
            JsonObject().putString(RequestKeys.purchaseIdKey(), purchaseId))

    /**
     * The shown and selected events both put the payment option id under valueKey; only the event
     * name distinguishes them.
     */
    open fun createPaymentOptionShownRequest(paymentOptionId: String): Bridarel = EventBuilder.request(EventNames.paymentOptionShown(),
            JsonObject().putString(RequestKeys.valueKey(), paymentOptionId))

    open fun createPaymentOptionSelectedRequest(paymentOptionId: String): Bridarel = EventBuilder.request(EventNames.paymentOptionSelected(),
            JsonObject().putString(RequestKeys.valueKey(), paymentOptionId))

    open fun createUnbindCardRequest(cardID: String): Bridarel = EventBuilder.request(EventNames.unbindCard(),
            JsonObject().putStringIfNotNull(RequestKeys.cardIdKey(), cardID))

    /**
     * Here valueKey holds a Boolean, whereas every other method in this class that uses valueKey
     * stores a string.
     */
    open fun createTestFlagRequest(testFlagEnabled: Boolean): Bridarel = EventBuilder.request(EventNames.testFlag(),
            JsonObject().putBoolean(RequestKeys.valueKey(), testFlagEnabled))

    open fun createSpasiboRequest(isSpasibo: Boolean): Bridarel = EventBuilder.request(EventNames.spasibo(),
            JsonObject().putBoolean(RequestKeys.isSpasiboKey(), isSpasibo))

    open fun createCardRequest(cardID: String): Bridarel = EventBuilder.request(EventNames.card(),
            JsonObject().putString(RequestKeys.cardIdKey(), cardID))

    /**
     * Like the card-version and masked-bonuses events, the masked number goes under valueKey
     * rather than cardIdKey.
     */
    open fun createMaskedCardRequest(maskedCardNumber: String): Bridarel = EventBuilder.request(EventNames.maskedCard(),
            JsonObject().putString(RequestKeys.valueKey(), maskedCardNumber))
}

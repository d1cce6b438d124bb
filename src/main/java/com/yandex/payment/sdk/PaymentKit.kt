package com.yandex.payment.sdk

import android.content.Intent
import com.yandex.payment.sdk.model.TextProvider
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.HistoryItem
import com.yandex.payment.sdk.model.data.HistoryQuery
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.model.data.PaymentTokenError
import com.yandex.payment.sdk.model.data.PreselectButtonState
import com.yandex.payment.sdk.ui.Theme
import com.yandex.payment.sdk.ui.bind.BindCardActivity
import com.yandex.payment.sdk.ui.bind.BindGooglePayActivity
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import com.yandex.payment.sdk.ui.preselect.PreselectActivity
import com.yandex.payment.sdk.api.PaymentResult as Result

/**
 * The payment SDK as the app sees it: builds the intents of the payment screens and answers the
 * blocking queries. The forms without an activity class open the SDK's own activities.
 * Internal, like the payer and history types it takes.
 */
internal interface PaymentKit {
    fun <T : PaymentActivity> createPaymentIntent(
        token: PaymentToken,
        selectedOption: PaymentOption?,
        activityClass: Class<in T>,
    ): Intent

    fun <T : PaymentActivity> createPaymentIntent(
        token: PaymentToken,
        orderTag: String?,
        selectedOption: PaymentOption?,
        activityClass: Class<in T>,
    ): Intent

    fun createPaymentIntent(token: PaymentToken): Intent =
        createPaymentIntent<PaymentActivity>(token, null, PaymentActivity::class.java)

    fun <T : BindCardActivity> createBindCardIntent(activityClass: Class<in T>): Intent

    fun createBindCardIntent(): Intent = createBindCardIntent<BindCardActivity>(BindCardActivity::class.java)

    fun <T : BindCardActivity> createPrepareCardIntent(activityClass: Class<in T>): Intent

    fun <T : BindCardActivity> createVerifyCardIntent(cardId: String, activityClass: Class<in T>): Intent

    fun createVerifyCardIntent(cardId: String): Intent =
        createVerifyCardIntent<BindCardActivity>(cardId, BindCardActivity::class.java)

    fun <T : BindGooglePayActivity> createBindGooglePayIntent(order: OrderDetails, activityClass: Class<in T>): Intent

    fun createBindGooglePayIntent(order: OrderDetails): Intent =
        createBindGooglePayIntent<BindGooglePayActivity>(order, BindGooglePayActivity::class.java)

    fun <T : PreselectActivity> createSelectMethodIntent(
        providedOptions: List<PaymentOption>,
        activityClass: Class<in T>,
    ): Intent

    fun createSelectMethodIntent(providedOptions: List<PaymentOption>): Intent =
        createSelectMethodIntent<PreselectActivity>(providedOptions, PreselectActivity::class.java)

    fun <T : PreselectActivity> createSelectMethodIntent(activityClass: Class<in T>): Intent

    fun createSelectMethodIntent(): Intent = createSelectMethodIntent<PreselectActivity>(PreselectActivity::class.java)

    fun <T : PreselectActivity> createSelectAndPayMethodIntent(
        defaultPaymentOptionId: String?,
        activityClass: Class<in T>,
    ): Intent

    fun <T : PreselectActivity> createContinuePaymentIntent(
        token: PaymentToken,
        orderTag: String?,
        activityClass: Class<in T>,
    ): Intent

    fun <T : PreselectActivity> createUpdatePreselectOptionsIntent(
        availableOptions: List<PaymentOption>,
        activityClass: Class<in T>,
    ): Intent

    fun <T : PaymentActivity> createFinishPaymentLoadingIntent(
        result: FinishPaymentResult?,
        activityClass: Class<in T>,
    ): Intent

    fun <T : PreselectActivity> createFailedPaymentIntent(error: PaymentTokenError, activityClass: Class<in T>): Intent

    fun <T : PreselectActivity> createUpdatePreselectButtonStateIntent(
        state: PreselectButtonState,
        activityClass: Class<in T>,
    ): Intent

    @Throws(InterruptedException::class)
    fun purchasesHistory(query: HistoryQuery): Result<List<HistoryItem>>

    @Throws(InterruptedException::class)
    fun isGooglePayAvailable(): Boolean

    @Throws(InterruptedException::class)
    fun isPaymentMethodVerified(identifier: String): Result<Boolean>

    @Throws(InterruptedException::class)
    fun bindGoogleToken(googlePayToken: GooglePayToken, orderTag: String): Result<GooglePayTrustMethod>

    @Throws(InterruptedException::class)
    fun paymentOptions(): Result<List<PaymentOption>>

    fun dismissPaymentInterface()

    fun updateTextProvider(textProvider: TextProvider)

    fun updateTheme(theme: Theme)
}

/*
 * Implements the payment kit entry point by wrapping one payer, merchant, environment and settings
 * bundle. Synchronous queries (history, payment options, verification, Google Pay token binding
 * and availability) go through models built lazily from one dependency component. UI flows are
 * started by `create*Intent` methods that pack the shared configuration into Intent extras for the
 * target activity and send one diary event per built intent. Construction validates credentials in
 * debug environments, initialises flags and registers a prepared-card store. The two `update*`
 * methods write global holders instead of instance state.
 */
package com.yandex.payment.sdk

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.DaggerBaseComponent
import com.yandex.payment.sdk.di.modules.BaseModule
import com.yandex.payment.sdk.model.CardBindingModel
import com.yandex.payment.sdk.model.GooglePayBindingModel
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.HistoryModel
import com.yandex.payment.sdk.model.PaymentMethodsListModel
import com.yandex.payment.sdk.model.PreparedCardsStorageHolder
import com.yandex.payment.sdk.model.TextProvider
import com.yandex.payment.sdk.model.TextProviderHolder
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.HistoryItem
import com.yandex.payment.sdk.model.data.HistoryQuery
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.model.data.PaymentTokenError
import com.yandex.payment.sdk.model.data.PreselectButtonState
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.payment.sdk.ui.Theme
import com.yandex.payment.sdk.ui.bind.BindCardActivity
import com.yandex.payment.sdk.ui.bind.BindGooglePayActivity
import com.yandex.payment.sdk.ui.payment.PaymentActivity
import com.yandex.payment.sdk.ui.preselect.PreselectActivity
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.utils.blockingResult
import com.yandex.payment.sdk.miterel.MiteRelInit
import com.yandex.xplat.payment.sdk.CardStore
import com.yandex.xplat.payment.sdk.DiaryEvent
import com.yandex.xplat.payment.sdk.OAuthCredentials
import com.yandex.xplat.payment.sdk.PaymentSdkHolder

import java.lang.ref.WeakReference

/**
 * Holds the caller's configuration unchanged for its whole life; every launch intent built here
 * copies the same payer, merchant, environment, settings and logging mode into its extras.
 */
internal class RegularPayment(
    private val context: Context,
    private val payer: Payer,
    private val merchant: Merchant,
    private val metricaSwitch: MetricaSwitch,
    private val environment: PaymentSdkEnvironment,
    private val additionalSettings: AdditionalSettings,
    private val consoleLoggingMode: ConsoleLoggingMode,
) : PaymentKit {
    /**
     * Must stay declared above the init block, because Kotlin runs initializers and init blocks in
     * textual order and the block registers this store. The holder gets only a weak reference, so
     * this field is what keeps the store reachable while the instance lives.
     */
    private var preparedCardsStorage = CardStore()

    init {
        // Only debug environments build credentials eagerly; elsewhere a bad token or uid is not
        // detected at construction.
        if (environment.isDebug()) {
            // In debug environments, invalid credentials fail fast.
            val credentials = OAuthCredentials.factory.create(payer.oauthToken, payer.uid)
            // `require` throws IllegalArgumentException carrying the credential error's message,
            // so the constructor itself fails.
            require(!credentials.isError()) { credentials.getError().message }
        }
        // Runs on every construction, before any intent or query method can be called.
        MiteRelInit(context, environment).initFlags()
        // WeakReference lets the store be collected once this RegularPayment is no longer
        // referenced, even though the holder still has an entry for it.
        PreparedCardsStorageHolder.registerStorageRef(WeakReference(preparedCardsStorage))
    }

    /**
     * Kotlin `lazy` with default synchronization builds the component once, on first access by any
     * model below, and every later access reuses it.
     */
    private val baseComponent by lazy {
        // The module receives every constructor value except metricaSwitch, which is passed only
        // through intent extras.
        BaseModule.Builder()
            .context(context)
            .payer(payer)
            .merchant(merchant)
            .additionalSettings(additionalSettings)
            .environment(environment)
            .consoleLoggingMode(consoleLoggingMode)
            .build()
            .let {
                // All lazily built models below come from this one component.
                DaggerBaseComponent.builder()
                    .baseModule(it)
                    .build()
            }
    }

    /**
     * Each model is created on first use only, so a caller that never asks for history never
     * builds the history model.
     */
    private val historyService by lazy {
        baseComponent.historyModel()
    }

    private val paymentMethodsListModel by lazy {
        baseComponent.paymentMethodsListModel()
    }

    private val cardBindingModel by lazy {
        baseComponent.cardBindingModel()
    }

    private val googlePayBindingModel by lazy {
        baseComponent.googlePayBindingModel()
    }

    /**
     * Built directly rather than obtained from the component, but it still reads the library build
     * config from it, so first use also builds the component.
     */
    private val googlePayAvailabilityChecker by lazy {
        GooglePaymentModel.AvailabilityChecker(context, baseComponent.libraryBuildConfig())
    }

    /**
     * Declared for Java callers; the history request can be interrupted while the calling thread
     * waits for it.
     */
    @Throws(InterruptedException::class)
    override fun purchasesHistory(query: HistoryQuery): Result<List<HistoryItem>> {
        // Returns the model's Result as is, so errors reach the caller as Result.Error rather than
        // as exceptions.
        return historyService.history(query)
    }

    /**
     * Packs the full launch configuration plus PREPARE_CARD_ONLY = true, which sets it apart from
     * the plain bind-card intent.
     */
    override fun <T : BindCardActivity> createPrepareCardIntent(activityClass: Class<in T>): Intent =
        Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.PREPARE_CARD_ONLY", true)
            // Sent as the enum ordinal, so the receiving side must decode it by position;
            // reordering MetricaSwitch constants changes what an old ordinal means.
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            // The cast picks the Parcelable overload of putExtra; a value that is not Parcelable
            // would throw ClassCastException here.
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            // The event is sent when the intent is built, not when the activity starts, so an
            // intent that is never launched still logs PREPARE_CARD.
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.PREPARE_CARD).buildAndSend()
        }

    @Throws(InterruptedException::class)
    override fun isGooglePayAvailable(): Boolean {
        // Waits for the availability check; a Result.Error becomes false, so callers cannot tell a
        // failed check from Google Pay being unavailable.
        return when (val result = googlePayAvailabilityChecker.isAvailable().blockingResult()) {
            is Result.Error -> false
            is Result.Success -> result.value
        }
    }

    @Throws(InterruptedException::class)
    override fun isPaymentMethodVerified(identifier: String): Result<Boolean> {
        // Delegates directly; the identifier is passed through without any check here.
        return cardBindingModel.isVerified(identifier)
    }

    @Throws(InterruptedException::class)
    override fun bindGoogleToken(
        googlePayToken: GooglePayToken,
        orderTag: String,
    ): Result<GooglePayTrustMethod> {
        // The BIND_GOOGLE_TOKEN event is sent after binding returns, whether the Result is a
        // success or an error.
        return googlePayBindingModel.bindGooglePayToken(googlePayToken, orderTag).also { result ->
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.BIND_GOOGLE_TOKEN).buildAndSend()
        }
    }

    /**
     * Logs DISMISS first, then broadcasts locally; only receivers registered in this process with
     * LocalBroadcastManager for this action get it.
     */
    override fun dismissPaymentInterface() {
        PaymentSdkHolder.events().diaryEntry(DiaryEvent.DISMISS).buildAndSend()
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("com.yandex.payment.sdk.ui.notification.DISMISS_PAYMENT_INTERFACE"))
    }

    override fun <T : PaymentActivity> createPaymentIntent(
        token: PaymentToken,
        selectedOption: PaymentOption?,
        activityClass: Class<in T>,
    ): Intent {
        // Same as the tagged overload with orderTag = null, so ORDER_TAG is still put, with a null
        // value.
        return createPaymentIntent(
            token,
            null,
            selectedOption,
            activityClass
        )
    }

    /**
     * Launch intent for the payment screen; carries the token, the full shared configuration and
     * the optional tag and option.
     */
    override fun <T : PaymentActivity> createPaymentIntent(
        token: PaymentToken,
        orderTag: String?,
        selectedOption: PaymentOption?,
        activityClass: Class<in T>,
    ): Intent =
        Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYMENT_TOKEN", token)
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            // Only the option's id travels in the intent; a null option puts a null extra, leaving
            // the choice to the payment screen.
            putExtra("com.yandex.payment.sdk.network.extra.SELECTED_OPTION", selectedOption?.id)
            putExtra("com.yandex.payment.sdk.network.extra.ORDER_TAG", orderTag)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            // The PAY event records the same option id (or null) as meta and the raw token string,
            // so one payment can be matched to its event.
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.PAY).meta(selectedOption?.id)
                .paymentToken(token.token).buildAndSend()
        }

    /**
     * Same configuration as the single-argument select overload, plus the caller's options copied
     * into an array under PRESELECT_PROVIDED_PAYMENT_OPTIONS.
     */
    override fun <T : PreselectActivity> createSelectMethodIntent(
        providedOptions: List<PaymentOption>,
        activityClass: Class<in T>,
    ): Intent =
        Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
            // The list is copied into a new array, so changes to providedOptions after this call
            // do not reach the intent.
            putExtra("com.yandex.payment.sdk.extra.PRESELECT_PROVIDED_PAYMENT_OPTIONS", providedOptions.toTypedArray())
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.SELECT).buildAndSend()
        }

    override fun <T : PreselectActivity> createSelectAndPayMethodIntent(
        defaultPaymentOptionId: String?,
        activityClass: Class<in T>,
    ): Intent {
        // Built on the single-argument select overload, so this sends two diary entries:
        // SELECT from that call, then SELECT_AND_PAY here.
        return createSelectMethodIntent(activityClass).apply {
            // Extras are added to the intent the base overload returned, which already carries the
            // full shared configuration.
            putExtra("com.yandex.payment.sdk.extra.START_PAYMENT_AFTER_SELECT", true)
            // A null default id is stored as a null extra and also sent as null meta in the event
            // below.
            putExtra("com.yandex.payment.sdk.network.extra.DEFAULT_PAYMENT_OPTION_ID", defaultPaymentOptionId)
        }.also {
            PaymentSdkHolder.events()
                .diaryEntry(DiaryEvent.SELECT_AND_PAY)
                .meta(defaultPaymentOptionId)
                .buildAndSend()
        }
    }

    /**
     * Base select intent with no provided options; createSelectAndPayMethodIntent reuses it.
     */
    override fun <T : PreselectActivity> createSelectMethodIntent(
        activityClass: Class<in T>,
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.SELECT).buildAndSend()
        }
    }

    /**
     * Same extras as the prepare-card intent but without PREPARE_CARD_ONLY, and it logs CARD_BIND
     * instead.
     */
    override fun <T : BindCardActivity> createBindCardIntent(activityClass: Class<in T>): Intent =
        Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.CARD_BIND).buildAndSend()
        }

    /**
     * Bind-card configuration plus VERIFY_CARD_ID; the cardId is not checked here.
     */
    override fun <T : BindCardActivity> createVerifyCardIntent(
        cardId: String,
        activityClass: Class<in T>,
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.network.extra.VERIFY_CARD_ID", cardId)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.VERIFY_CARD).buildAndSend()
        }
    }

    /**
     * Only launch intent here that carries order details, under ORDER_DATA.
     */
    override fun <T : BindGooglePayActivity> createBindGooglePayIntent(
        order: OrderDetails,
        activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.ORDER_DATA", order)
            putExtra("com.yandex.payment.sdk.network.extra.PAYER_DATA", payer)
            putExtra("com.yandex.payment.sdk.network.extra.MERCHANT_DATA", merchant)
            putExtra("com.yandex.payment.sdk.network.extra.ENVIRONMENT", environment as Parcelable)
            putExtra("com.yandex.payment.sdk.network.extra.METRICA_SWITCH", metricaSwitch.ordinal)
            putExtra("com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS", additionalSettings)
            putExtra("com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE", consoleLoggingMode as Parcelable)
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.BIND_GOOGLE_PAY).buildAndSend()
        }
    }

    /**
     * Carries only the token and tag, with no payer, merchant, environment or settings, unlike the
     * launch intents above.
     */
    override fun <T : PreselectActivity> createContinuePaymentIntent(
        token: PaymentToken,
        orderTag: String?,
        activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYMENT_TOKEN", token)
            putExtra("com.yandex.payment.sdk.network.extra.ORDER_TAG", orderTag)
        }.also {
            // Logs the raw token string, as the PAY event does.
            PaymentSdkHolder.events()
                .diaryEntry(DiaryEvent.CONTINUE_PAYMENT)
                .paymentToken(token.token)
                .buildAndSend()
        }
    }

    /**
     * Carries only the options array; the list is copied, as in the provided-options select
     * intent.
     */
    override fun <T : PreselectActivity> createUpdatePreselectOptionsIntent(
        availableOptions: List<PaymentOption>,
        activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.extra.PRESELECT_PROVIDED_PAYMENT_OPTIONS", availableOptions.toTypedArray())
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.UPDATE_SELECT_OPTIONS).buildAndSend()
        }
    }

    /**
     * The final-state flag is set to true even when result is null, so a null result still marks
     * the process as finished.
     */
    override fun <T : PaymentActivity> createFinishPaymentLoadingIntent(
        result: FinishPaymentResult?,
        activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.EXTRA_PAYMENT_FINAL_STATE_RESULT", result)
            putExtra("com.yandex.payment.sdk.network.extra.PAYMENT_PROCESS_FINAL_STATE", true)
        }.also {
            PaymentSdkHolder.events()
                .diaryEntry(DiaryEvent.FINISH_PAYMENT)
                .buildAndSend()
        }
    }

    /**
     * The cast selects the Parcelable putExtra overload, as with environment and logging mode.
     */
    override fun <T : PreselectActivity> createFailedPaymentIntent(
        error: PaymentTokenError,
        activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PAYMENT_TOKEN_ERROR", error as Parcelable)
        }.also {
            PaymentSdkHolder.events()
                .diaryEntry(DiaryEvent.FAILED_PAYMENT)
                .buildAndSend()
        }
    }

    /**
     * Carries the button state alone, with no shared configuration.
     */
    override fun <T : PreselectActivity> createUpdatePreselectButtonStateIntent(
        state: PreselectButtonState, activityClass: Class<in T>
    ): Intent {
        return Intent(context, activityClass).apply {
            putExtra("com.yandex.payment.sdk.network.extra.PRESELECT_BUTTON_STATE", state)
        }.also {
            PaymentSdkHolder.events().diaryEntry(DiaryEvent.UPDATE_SELECT_BUTTON).buildAndSend()
        }
    }

    @Throws(InterruptedException::class)
    override fun paymentOptions(): Result<List<PaymentOption>> {
        // Delegates to the lazily built list model; first use also builds the dependency
        // component.
        return paymentMethodsListModel.getPaymentOptions()
    }

    /**
     * Writes a global holder, not this instance, so the provider applies beyond this object until
     * replaced.
     */
    override fun updateTextProvider(textProvider: TextProvider) {
        TextProviderHolder.textProvider = textProvider
    }

    /**
     * Replaces the global theme value; like the text provider, it is not scoped to this instance.
     */
    override fun updateTheme(theme: Theme) {
        GlobalTheme.value = theme
    }
}

/*
 * Connects the order service to a payment SDK screen. The flow starts when onContextAvailable
 * stores the parent UI, and its activity is used to launch screens. getOrder and createOrder open
 * a payment-method picker, with createOrder first loading options through the provider. payOrder
 * opens a Google Pay binding screen. Each flow returns a MaybeSubject at once, posts the screen
 * launch to the main thread and finishes when the matching result callback reads the returned
 * Intent. One pending subject is kept per flow, and a new request fails the one still pending.
 */
package app.eats

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.MaybeSubject
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.MainThread
import app.payment.CloseSignal
import app.payment.PaymentMethod2
import app.payment.PaymentMethodType
import app.payment.ServiceType
import com.zennolix.android.dto.eats.EatsPaymentMethod
import com.zennolix.android.dto.eats.EatsPaymentOptions
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.yandex.payment.sdk.MetricaSwitch
import com.yandex.payment.sdk.PaymentFactory
import com.yandex.payment.sdk.PaymentKit
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.CardValidationConfig
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentMethodsFilter
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.payment.sdk.model.data.PersonalInfoMode
import geo.Coordinates
import kotlin.random.Random

class PaymentMethodController(
    private val scheduler: Scheduler,
    private val paymentSdkEnvironment: PaymentSdkEnvironment,
    private val paymentOptionsProvider: PaymentOptionsProvider
) : OrderService, UiContextObserver {

    /**
     * Set and cleared by the UI context callbacks. While it is null, any screen launch fails with
     * "Activity context unavailable", and that error reaches the caller's subject.
     */
    private var parentUi: RootUi? = null
    /**
     * Cleared in onContextUnavailable, so a factory is not kept past the activity context it was
     * built from.
     */
    private var paymentFactory: PaymentFactory? = null

    /**
     * The pending Google Pay binding. payOrder sets it, and onActivityResult takes it and clears
     * it, so a result delivered twice is ignored.
     */
    private var googlePayTokenSubject: MaybeSubject<CloseSignal>? = null
    /**
     * The pending picker request. requestPaymentMethods sets it, and onPaymentResult takes it and
     * clears it.
     */
    private var selectMethodSubject: MaybeSubject<PaymentMethod2>? = null
    /**
     * Kept from payOrder so onActivityResult can rebuild a kit with the same payer, merchant and
     * gateway data.
     */
    private var requestContext: RequestContext? = null

    @MainThread
    private fun buildBindGooglePayIntent(
        paymentFactory: PaymentFactory,
        requestContext: RequestContext,
        orderDetails: OrderDetails
    ): Intent {
        val paymentKit = createPaymentKit(paymentFactory, requestContext)
        return paymentKit.createBindGooglePayIntent(orderDetails)
    }

    @MainThread
    private fun createPaymentKit(paymentFactory: PaymentFactory, requestContext: RequestContext): PaymentKit {
        val payer = requestContext.identity.toPayer()
        val merchant = Merchant(requestContext.serviceToken)
        val paymentOptions = PaymentMethodsFilter(false, true, false, false)
        val personalInfoConfig = PersonalInfoConfig.Builder()
            .setMode(PersonalInfoMode.HIDE)
            .setShowName(true)
            .setShowPhone(true)
            .setShowEmail(false)
            .build()
        val additionalSettingsBuilder = AdditionalSettings.Builder()
            .setCardValidationConfig(CardValidationConfig.getDefault())
            .setPaymentMethodsFilter(paymentOptions)
            .setBrowserCards(emptyList())
            .setUseBindingV2(true)
            .setPersonalInfoConfig(personalInfoConfig)
            .setEnableCashPayments(false)
            .setExchangeOauthToken(true)
        additionalSettingsBuilder.setGooglePayGatewayData(GooglePayGatewayData(requestContext.gatewayId, requestContext.merchantId))
        return paymentFactory.createPaymentKit(payer, merchant, additionalSettingsBuilder.build())
    }

    @MainThread
    private fun buildSelectMethodIntent(
        paymentFactory: PaymentFactory,
        serviceToken: String,
        identity: Identity2,
        paymentOptions: List<PaymentOption>
    ): Intent {
        val payer = identity.toPayer()
        val merchant = Merchant(serviceToken)
        val paymentOptionsFilter = PaymentMethodsFilter(false, false, false, false)
        val personalInfoConfig = PersonalInfoConfig.Builder()
            .setMode(PersonalInfoMode.HIDE)
            .setShowName(true)
            .setShowPhone(true)
            .setShowEmail(false)
            .build()
        val paymentKit = paymentFactory.createPaymentKit(
            payer,
            merchant,
            AdditionalSettings.Builder()
                .setCardValidationConfig(CardValidationConfig.getDefault())
                .setPaymentMethodsFilter(paymentOptionsFilter)
                .setBrowserCards(emptyList())
                .setUseBindingV2(true)
                .setPersonalInfoConfig(personalInfoConfig)
                .setEnableCashPayments(false)
                .setExchangeOauthToken(true)
                .build()
        )
        // getOrder always passes an empty list, and so does createOrder when no fetched method is
        // usable, so both cases use the SDK's no-argument variant.
        return if (paymentOptions.isEmpty()) paymentKit.createSelectMethodIntent() else paymentKit.createSelectMethodIntent(paymentOptions)
    }

    @MainThread
    private fun Identity2.toPayer(): Payer = Payer(
        oauthToken ?: throw NotAuthorizedException(),
        null,
        passportUid?.value?.toString() ?: throw NotAuthorizedException(),
        null,
        null,
        null
    )

    @MainThread
    private fun createPaymentFactory(context: Context): PaymentFactory {
        // Returns the stored factory when it is non-null, and otherwise builds a new one from the
        // given context. Production gets console logging disabled, and every other environment
        // gets it enabled.
        return paymentFactory ?: run {
            val logLevel = when (paymentSdkEnvironment) {
                PaymentSdkEnvironment.PRODUCTION -> ConsoleLoggingMode.DISABLED
                else -> ConsoleLoggingMode.ENABLED
            }
            PaymentFactory.Builder()
                .setContext(context)
                .setEnvironment(paymentSdkEnvironment)
                .setStandaloneMetrica(MetricaSwitch.DEPENDENT)
                .setConsoleLoggingMode(logLevel)
                .build()
        }
    }

    /**
     * Skips any fetch and opens the picker with no preset options.
     */
    override fun getOrder(service: ServiceType, identity: Identity2, serviceToken: String): Maybe<PaymentMethod2> =
        requestPaymentMethods(serviceToken, identity, emptyList())

    /**
     * Options are loaded on the injected scheduler. Only usable methods are offered, and a
     * response without a service token fails without opening a screen.
     */
    override fun createOrder(service: ServiceType, identity: Identity2, location: Coordinates): Maybe<PaymentMethod2> =
        paymentOptionsProvider.getPaymentOptions(service, identity, location)
            .flatMapMaybe { paymentOptions -> toSelectMethodSingle(identity, paymentOptions) }
            .subscribeOn(scheduler)

    @Synchronized
    override fun payOrder(
        identity: Identity2,
        gatewayId: String,
        merchantId: String,
        serviceToken: String,
        orderDetails: OrderDetails
    ): Maybe<CloseSignal> {
        failPending(googlePayTokenSubject, "concurrent call on requestGooglePayToken")
        val subject = MaybeSubject.create<CloseSignal>()
        googlePayTokenSubject = subject
        val requestContext = RequestContext(identity, gatewayId, merchantId, serviceToken).also { this.requestContext = it }
        MainThreadRunner.runOnMainThread {
            try {
                startBindGooglePay(requestContext, orderDetails)
            } catch (e: Throwable) {
                subject.onError(e)
            }
        }
        return subject
    }

    /**
     * Reads options without opening any screen. Unusable methods are dropped from the result.
     */
    override fun observeOrders(
        service: ServiceType,
        identity: Identity2,
        location: Coordinates
    ): Single<PaymentMethodsResult> =
        paymentOptionsProvider.getPaymentOptions(service, identity, location)
            .map { it.toPaymentMethodsResult() }
            .subscribeOn(scheduler)

    override fun onContextAvailable(parentUi: RootUi) {
        this.parentUi = parentUi
    }

    override fun onContextUnavailable() {
        // Clearing the factory means the next flow builds one against the next activity's context.
        parentUi = null
        paymentFactory = null
    }

    @Synchronized
    @MainThread
    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        val uiContext = parentUi ?: return
        val tokenSubject = googlePayTokenSubject ?: return
        googlePayTokenSubject = null
        val requestContext = requestContext ?: return
        this.requestContext = null
        if (resultCode != Activity.RESULT_OK) {
            tokenSubject.handleActivityError(resultCode, intent)
            return
        }
        val androidPayToken = intent?.getParcelableExtra<GooglePayToken>("DATA") ?: run {
            tokenSubject.onComplete()
            return
        }
        // Rebuilt from the stored request context, because the kit used to launch the screen is
        // not kept.
        val paymentKit = createPaymentKit(createPaymentFactory(uiContext.activity), requestContext)
        // the binding is tagged with a random 8-digit hex value
        Maybe.fromCallable { paymentKit.bindGoogleToken(androidPayToken, "%08X".format(Random.nextInt())) }
            .flatMap(::toGooglePayTokenSingle)
            .subscribeOn(scheduler)
            .subscribe(tokenSubject)
    }

    @Synchronized
    @MainThread
    override fun onPaymentResult(resultCode: Int, intent: Intent?) {
        val tokenSubject = selectMethodSubject ?: return
        selectMethodSubject = null
        if (resultCode != Activity.RESULT_OK) {
            tokenSubject.handleActivityError(resultCode, intent)
            return
        }
        val paymentOption = intent?.getParcelableExtra<PaymentOption>("DATA") ?: run {
            tokenSubject.onComplete()
            return
        }
        tokenSubject.onSuccess(paymentOption.toPaymentMethod())
    }

    /**
     * Unusable methods and unknown types map to null and are dropped by mapNotNull. A card without
     * an id is dropped too, while a missing number or system becomes an empty string.
     */
    private fun EatsPaymentMethod.toPaymentOption(): PaymentOption? =
        if (!isUsable) null else when (paymentType) {
            PaymentMethodType.CARD -> id?.let { PaymentOption(it, number ?: "", system ?: "") }
            PaymentMethodType.CASH -> PaymentOption.cash()
            PaymentMethodType.GOOGLE_PAY -> PaymentOption.googlePay()
            else -> null
        }

    private fun EatsPaymentMethod.toPaymentMethod(): PaymentMethod2? =
        if (!isUsable) null else paymentType?.let { PaymentMethod2(id, it, number, system, name) }

    private fun EatsPaymentOptions.toPaymentMethodsResult(): PaymentMethodsResult =
        PaymentMethodsResult(
            paymentMethods = paymentMethods.mapNotNull { it.toPaymentMethod() },
            lastUsedPaymentMethod = lastUsedPaymentMethod?.toPaymentMethod()
        )

    /**
     * The type comes from comparing the id with the SDK's Google Pay and cash ids, and any other
     * id counts as a card. Blank account or system fields become null. A name exists only when
     * both are present, so system "VISA" and account "1234" give "VISA 1234".
     */
    private fun PaymentOption.toPaymentMethod(): PaymentMethod2 {
        val type = when (id) {
            PaymentOption.GOOGLE_PAY_ID -> PaymentMethodType.GOOGLE_PAY
            PaymentOption.CASH_ID -> PaymentMethodType.CASH
            else -> PaymentMethodType.CARD
        }
        val name = if (account.isNotBlank() && system.isNotBlank()) "$system $account" else null
        return PaymentMethod2(id, type, account.takeIf { it.isNotBlank() }, system.takeIf { it.isNotBlank() }, name)
    }

    private fun toSelectMethodSingle(identity: Identity2, paymentOptions: EatsPaymentOptions): MaybeSource<out PaymentMethod2> {
        // The early return inside the argument list yields an error Maybe and skips
        // requestPaymentMethods, so a pending picker request is not failed in that case.
        return requestPaymentMethods(
            paymentOptions.serviceToken ?: return Maybe.error(NullPointerException("serviceToken is null")),
            identity,
            paymentOptions.paymentMethods.mapNotNull { it.toPaymentOption() }
        )
    }

    /**
     * An SDK error becomes a RuntimeException whose message is only the error kind's name. Success
     * yields the bound method's id.
     */
    private fun toGooglePayTokenSingle(result: Result<GooglePayTrustMethod>): MaybeSource<out CloseSignal> =
        when (result) {
            is Result.Success -> Maybe.just(CloseSignal(result.value.paymentMethodId))
            is Result.Error -> Maybe.error(RuntimeException(result.error.kind.name))
        }

    // a cancelled or not started payment screen completes the subject, anything else fails it
    @MainThread
    private fun <T> MaybeSubject<T>.handleActivityError(resultCode: Int, intent: Intent?) {
        val extras = intent?.extras
        // The code is read from the "CODE" extra, then from "ERROR", then falls back to
        // "UNKNOWN_ERROR". The code "NOT_STARTED" completes the subject empty just like a cancel.
        val code = extras?.getString("CODE") ?: extras?.getString("ERROR") ?: "UNKNOWN_ERROR"
        val message = extras?.getString("MESSAGE")
        if (resultCode == Activity.RESULT_CANCELED || code == "NOT_STARTED") {
            onComplete()
        } else {
            onError(RuntimeException("$code $message"))
        }
    }

    // only a previous request that has not terminated yet is failed
    private fun failPending(subject: MaybeSubject<*>?, message: String) {
        // Terminating a subject a second time would go to RxJava's global error handler as
        // undeliverable, so terminated subjects are left alone.
        if (subject != null && !subject.hasValue() && !subject.hasComplete() && !subject.hasThrowable())
            subject.onError(IllegalStateException(message))
    }

    @Synchronized
    private fun requestPaymentMethods(
        serviceToken: String,
        identity: Identity2,
        paymentOptions: List<PaymentOption>
    ): Maybe<PaymentMethod2> {
        failPending(selectMethodSubject, "concurrent call on selectPaymentMethod")
        val subject = MaybeSubject.create<PaymentMethod2>().also { selectMethodSubject = it }
        MainThreadRunner.runOnMainThread {
            try {
                startSelectMethod(serviceToken, identity, paymentOptions)
            } catch (e: Throwable) {
                subject.onError(e)
            }
        }
        return subject
    }

    @MainThread
    private fun startBindGooglePay(requestContext: RequestContext, orderDetails: OrderDetails) {
        // error() throws IllegalStateException, which payOrder's try block turns into an error on
        // the subject.
        val uiContext = parentUi ?: error("Activity context unavailable")
        uiContext.activity.startActivityForResult(
            buildBindGooglePayIntent(
                paymentFactory = createPaymentFactory(uiContext.activity),
                requestContext = requestContext,
                orderDetails = orderDetails
            ),
            403
        )
    }

    @MainThread
    private fun startSelectMethod(serviceToken: String, identity: Identity2, paymentOptions: List<PaymentOption>) {
        // Same failure path as startBindGooglePay when no parent UI is set.
        val uiContext = parentUi ?: error("Activity context unavailable")
        uiContext.activity.startActivityForResult(
            buildSelectMethodIntent(createPaymentFactory(uiContext.activity), serviceToken, identity, paymentOptions),
            402
        )
    }

    /**
     * Holds everything needed to rebuild the binding kit between the launch and the result.
     */
    private class RequestContext(
        val identity: Identity2,
        val gatewayId: String,
        val merchantId: String,
        val serviceToken: String
    )

}

/*
 * Defines the SDK's public payment surface and the Builder that assembles it. A caller configures
 * PaymentApi.Builder, whose build() checks that payer, merchant and payment callbacks were set and
 * then passes every setting to PaymentApiImpl. On the resulting PaymentApi, startPayment delivers
 * a Payment session through its result callback, and pay or cancel are then called on that
 * session. Card binding and Google Pay operations are reached through the bind and gPay
 * properties. Every member here is marked for the main thread except paymentMethods, which is
 * marked for a worker thread and may throw InterruptedException.
 */
package com.yandex.payment.sdk.api

import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.api.impl.PaymentApiImpl
import com.yandex.payment.sdk.api.types.CardId
import com.yandex.payment.sdk.api.types.GooglePayHandler
import com.yandex.payment.sdk.api.types.PaymentCallbacks
import com.yandex.payment.sdk.api.types.PaymentMethod
import com.yandex.payment.sdk.model.data.AppInfo
import com.yandex.payment.sdk.model.data.BoundCard
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.GooglePayToken
import com.yandex.payment.sdk.model.data.GooglePayTrustMethod
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.OrderDetails
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentToken
import com.yandex.payment.sdk.model.data.PersonalInfoConfig
import com.yandex.payment.sdk.utils.Result

/**
 * Operations report through callbacks or Result objects rather than return values, except
 * paymentMethods, which returns a PaymentResult that is either Success or Error.
 */
interface PaymentApi {

    /**
     * Get access to [BindApi]
     */
    val bind: BindApi

    /**
     * Get access to [GooglePayApi]
     */
    val gPay: GooglePayApi

    /**
     * Get all available to pay [PaymentMethod]
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun paymentMethods(): PaymentResult<List<PaymentMethod>>

    /**
     * Checks whether payment method is already verified.
     * @param callback receives the check result.
     **/
    @MainThread
    fun isPaymentMethodVerified(paymentMethod: PaymentMethod, callback: (Boolean) -> Unit)

    /**
     * Start payment flow.
     * @param paymentToken - payment token of the order.
     * @param orderTag - order tag.
     * @param result - result callback with [Payment].
     */
    @MainThread
    fun startPayment(paymentToken: PaymentToken, orderTag: String, result: Result<Payment, PaymentKitError>)

    /**
     * User payment flow
     */
    interface Payment {

        // Acts on the session handed out by startPayment; success is reported as Unit through
        // result, failure as a PaymentKitError.
        @MainThread
        fun pay(paymentMethod: PaymentMethod, result: Result<Unit, PaymentKitError>)

        @MainThread
        fun cancel()

        // Unlike pay and cancel, this returns its answer directly instead of through a callback.
        @MainThread
        fun shouldShowCvv(cardId: CardId): Boolean
    }

    /**
     * User card binding operations
     */
    interface BindApi {

        /**
         * Add user card
         */
        @MainThread
        fun bindCard(result: Result<BoundCard, PaymentKitError>)

        /**
         * Verify existed user card
         */
        @MainThread
        fun verifyCard(cardId: CardId, result: Result<BoundCard, PaymentKitError>)

        /**
         * Unbind card with specific operation cardId
         */
        @MainThread
        fun unbindCard(cardId: CardId, result: Result<Unit, PaymentKitError>)

    }

    /**
     * Google payment helping [GooglePayApi] methods
     */
    interface GooglePayApi {

        /**
         * Checks whether GooglePay is available
         */
        @MainThread
        fun isGooglePayAvailable(callback: (Boolean) -> Unit)

        /**
         * Creates a [GooglePayToken] for the given [OrderDetails]
         */
        @MainThread
        fun makeGooglePayToken(orderDetails: OrderDetails, result: Result<GooglePayToken, PaymentKitError>)

        /**
         * Binds the given [GooglePayToken]
         */
        @MainThread
        fun bindGooglePayToken(
            googlePayToken: GooglePayToken,
            tag: String,
            result: Result<GooglePayTrustMethod, PaymentKitError> // google pay method or error
        )

    }

    /**
     * Creates initialized [PaymentApi] instance with given params
     */
    class Builder(private val context: Context,
                  private val environment: PaymentSdkEnvironment,
                  private val consoleLoggingMode: ConsoleLoggingMode) {

        /**
         * Required: build() throws IllegalArgumentException while this, payer or paymentCallbacks
         * is still null.
         */
        private var merchant: Merchant? = null
        private var payer: Payer? = null
        private var paymentCallbacks: PaymentCallbacks? = null
        /**
         * Optional: if never set, this and the two Google Pay data fields are passed to
         * PaymentApiImpl as null.
         */
        private var googlePayHandler: GooglePayHandler? = null
        private var googlePayDirectData: GooglePayDirectData? = null
        private var googlePayGatewayData: GooglePayGatewayData? = null
        /**
         * This field and the ones below have non-null defaults, so their setters may be skipped
         * before build().
         */
        private var appInfo = AppInfo.default
        private var exchangeOauthToken = false
        private var useBindingV2 = false
        /**
         * Defaults to REGION_ID_RUSSIA, which is 225; regionId() accepts any Int without checking
         * it.
         */
        private var regionId: Int = REGION_ID_RUSSIA
        private var forceCVV = false
        private var personalInfoConfig = PersonalInfoConfig.DEFAULT
        private var enableCashPayments = false

        /**
         * Required values are checked in argument order: payer, then merchant, then callbacks. If
         * several are missing, the payer message is thrown first. Each call makes a new
         * PaymentApiImpl from the current fields, so later setter calls do not change instances
         * already built. The arguments are positional and must match PaymentApiImpl's constructor
         * order, which differs from the field order above.
         */
        fun build(): PaymentApi {
            return PaymentApiImpl(
                context,
                payer ?: throw IllegalArgumentException("Provide Payer parameter"),
                merchant ?: throw IllegalArgumentException("Provide Merchant parameter"),
                paymentCallbacks ?: throw IllegalArgumentException("Provide payment callbacks"),
                googlePayHandler,
                exchangeOauthToken,
                useBindingV2,
                regionId,
                googlePayGatewayData,
                googlePayDirectData,
                forceCVV,
                enableCashPayments,
                personalInfoConfig,
                appInfo,
                environment,
                consoleLoggingMode
            )
        }

        /**
         * Setters use apply to return this builder for chaining; calling one twice keeps the last
         * value.
         */
        fun merchant(merchant: Merchant) = apply {
            this.merchant = merchant
        }

        fun payer(payer: Payer) = apply {
            this.payer = payer
        }

        fun paymentCallbacks(callbacks: PaymentCallbacks) = apply {
            this.paymentCallbacks = callbacks
        }

        fun personalInfoConfig(personalInfoConfig: PersonalInfoConfig) = apply {
            this.personalInfoConfig = personalInfoConfig
        }

        /**
         * Set system GooglePay handler
         */
        fun googlePayHandler(googlePayHandler: GooglePayHandler) = apply {
            this.googlePayHandler = googlePayHandler
        }

        /**
         * Set [GooglePayGatewayData] for GooglePay token processability configuration.
         */
        fun googlePayGatewayData(data: GooglePayGatewayData?) = apply {
            // Gateway and direct settings are mutually exclusive. Only a non-null value is checked
            // against the other field, so passing null always clears this one. Example:
            // googlePayDirectData(d) followed by googlePayGatewayData(g) throws, but calling
            // googlePayDirectData(null) in between lets g be stored.
            if (data != null && googlePayDirectData != null)
                throw IllegalArgumentException("Cannot set both payment gateway and direct GooglePay settings")
            this.googlePayGatewayData = data
        }

        /**
         * Set [GooglePayDirectData] for GooglePay token processability configuration.
         */
        fun googlePayDirectData(data: GooglePayDirectData?) = apply {
            // Mirror of the gateway check: whichever kind is already set must be cleared with null
            // before the other kind can be set.
            if (data != null && googlePayGatewayData != null)
                throw IllegalArgumentException("Cannot set both payment gateway and direct GooglePay settings")
            this.googlePayDirectData = data
        }

        fun appInfo(appInfo: AppInfo) = apply {
            this.appInfo = appInfo
        }

        fun exchangeOauthToken(exchangeOauthToken: Boolean) = apply {
            this.exchangeOauthToken = exchangeOauthToken
        }

        /**
         * Use binding v2
         */
        fun useBindingV2(useBindingV2: Boolean) = apply {
            this.useBindingV2 = useBindingV2
        }

        /**
         * Set region id
         */
        fun regionId(regionId: Int) = apply {
            this.regionId = regionId
        }

        fun forceCVV(forceCVV: Boolean) = apply {
            this.forceCVV = forceCVV
        }

        fun enableCashPayments(enableCashPayments: Boolean) = apply {
            this.enableCashPayments = enableCashPayments
        }
    }

}

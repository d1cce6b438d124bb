/*
 * Wraps the Google Pay Wallet API as a payment gateway. It builds a payments client for the test
 * or production environment chosen by the config, checks availability, and builds a payment data
 * request with direct or gateway tokenization. It then opens the Google Pay sheet through
 * AutoResolveHelper. Calls must come in order: pay stores the completion, and the host activity
 * must pass its result for requestCode to handlePaymentProcessing, which reports to that
 * completion and clears it. The Promise form of pay wraps this flow inside onMain and
 * Base64-encodes the returned token.
 */
package com.yandex.payment.sdk.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.yandex.payment.sdk.model.data.GooglePayDirectData
import com.yandex.payment.sdk.model.data.GooglePayGatewayData
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.utils.Result
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.payment.sdk.PaymentGateway

/**
 * A model for Google pay button. It takes care of initialising, showing and using google pay.
 * @param activity root activity to show google pay UI.
 * @param paymentGatewayData gateway data to pass to Google Pay API
 * @param directData data for direct tokenization to pass to Google Pay API
 * @param config build config deciding whether test environment should be used
 * @param requestCode request code used to resolve the Google Pay task
 */
internal class GooglePaymentModel(
    private val activity: Activity,
    private val paymentGatewayData: GooglePayGatewayData?,
    private val directData: GooglePayDirectData?,
    config: LibraryBuildConfig,
    private val requestCode: Int = GOOGLE_PAYMENT_RESULT_CODE
) : PaymentGateway {
    /**
     * Assigned in init and passed to availabilityChecker, so availability checks and payments use
     * the same environment.
     */
    private val paymentClient: PaymentsClient

    val availabilityChecker: AvailabilityChecker

    /**
     * Checks availability in two stages: first the local Play services status, then the Wallet
     * isReadyToPay call.
     */
    class AvailabilityChecker(private val context: Context,
                              private val paymentClient: PaymentsClient) {

        /**
         * Builds its own client, choosing the environment the same way as the outer init block.
         */
        constructor(context: Context, config: LibraryBuildConfig) : this(
            context, Wallet.getPaymentsClient(
                context,
                Wallet.WalletOptions.Builder()
                    .setEnvironment(if (config.isGPayTesting) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION)
                    .build()
            )) {
        }

        /**
         * Checks whether Google Pay is available with using [callback] for returning result
         */
        fun isAvailable(callback: ISCallback) {
            // Only these three statuses stop the check early with false, and Wallet is never
            // called for them; any other status still goes on to isReadyToPay.
            if (unavailableGooglePlayStatuses.contains(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context))) {
                callback(false)
                return
            }

            // Uses the same payment method list as pay, so the answer matches what pay will later
            // request.
            val request = IsReadyToPayRequest.newBuilder().let { builder ->
                supportedPaymentMethods.forEach { builder.addAllowedPaymentMethod(it) }

                builder.build()
            }

            paymentClient.isReadyToPay(request).addOnCompleteListener { task ->
                return@addOnCompleteListener try {
                    // Reading result on a failed task throws, and the catch turns that into false;
                    // a null result also counts as false.
                    val result = task.result ?: false
                    callback(result)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    callback(false)
                }
            }
        }

        /**
         * Checks whether Google Pay is available and returns the result as a promise
         */
        fun isAvailable(): Promise<Boolean> {
            // Only resolve is used, so this promise never rejects; failures arrive as false.
            return AsyncResults.promise { resolve, _ ->
                isAvailable { resolve(it) }
            }
        }
    }

    /**
     * Environment is test when config.isGPayTesting is set, otherwise production.
     */
    init {
        val wallet = Wallet.WalletOptions.Builder()
            .setEnvironment(if (config.isGPayTesting) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        paymentClient = Wallet.getPaymentsClient(activity, wallet)
        availabilityChecker = AvailabilityChecker(activity, paymentClient)
    }

    /**
     * Computed on each access. Direct data wins when both sources are set, and null means neither
     * is set, which pay reports as Google Pay unavailable.
     */
    private val tokenParams: PaymentMethodTokenizationParameters?
    get() = if (directData != null) {
        PaymentMethodTokenizationParameters.newBuilder().let {
            it.setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_DIRECT)
            it.addParameter("protocolVersion", "ECv2")
            it.addParameter("publicKey", directData.publicKey)
            it.build()
        }
    } else if (paymentGatewayData != null) {
        PaymentMethodTokenizationParameters.newBuilder().let {
            it.setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
            it.addParameter("gateway", paymentGatewayData.gatewayId)
            it.addParameter("gatewayMerchantId", paymentGatewayData.gatewayMerchantId)
            it.build()
        }
    } else {
        null
    }

    /**
     * Handles the result of the Google Pay payment flow
     */
    fun handlePaymentProcessing(resultCode: Int, data: Intent?) {
        // Result codes not listed here call no completion, but the completion is still cleared
        // below.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data != null) {
                    val paymentData = PaymentData.getFromIntent(data)
                    val token = paymentData?.paymentMethodToken?.token
                    token?.let {
                        paymentProcessCompletion?.onSuccess(it)
                    }
                } else {
                    paymentProcessCompletion?.onFailure(PaymentKitError.googlePayUnavailable())
                }
            }
            Activity.RESULT_CANCELED -> paymentProcessCompletion?.onFailure(PaymentKitError.googlePayUndo())
            AutoResolveHelper.RESULT_ERROR -> paymentProcessCompletion?.onFailure(PaymentKitError.googlePayUnavailable())
        }

        // Clearing it means a later result cannot reach a completion from an earlier pay call.
        paymentProcessCompletion = null
    }

    /**
     * Set only by pay and used by handlePaymentProcessing, so only one payment can be pending; a
     * second pay call replaces the first completion.
     */
    private var paymentProcessCompletion: Result<String, YSError>? = null

    /**
     * Starts payment flow
     */
    fun pay(total: String?, currency: String, completion: Result<String, YSError>) {
        // A null total gives the status NOT_CURRENTLY_KNOWN with no price; a total such as
        // "100.00" gives FINAL with that price.
        val txInfo = TransactionInfo.newBuilder().let { builder ->
            total?.let {
                builder.setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL).setTotalPrice(it)
            } ?: builder.setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN)

            builder.setCurrencyCode(currency)
            builder.build()
        }

        // Returns before the completion is stored, so a failed setup leaves no pending payment.
        val tknParams = tokenParams ?: run {
            LoggerRegistry.logError("No tokenization params for GooglePay")

            completion.onFailure(PaymentKitError.googlePayUnavailable())
            return
        }

        // Asks for the email and a full billing address, but not the phone or shipping address;
        // prepaid cards are allowed.
        val paymentDataRequest = PaymentDataRequest.newBuilder().let {
            it.setPhoneNumberRequired(false)
            it.setEmailRequired(true)
            it.setShippingAddressRequired(false)
            it.setTransactionInfo(txInfo)
            it.addAllowedPaymentMethods(supportedPaymentMethods)
            it.setCardRequirements(CardRequirements.newBuilder().let {
                it.addAllowedCardNetworks(supportedCardNetworks)
                it.setAllowPrepaidCards(true)
                it.setBillingAddressRequired(true)
                it.setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_FULL)
                it.build()
            })
            it.setPaymentMethodTokenizationParameters(tknParams)
            it.setUiRequired(true)

            it.build()
        }

        // Stored before the task starts, because the result only arrives later through
        // handlePaymentProcessing.
        paymentProcessCompletion = completion

        // AutoResolveHelper shows any UI the task needs and sends the outcome to the activity's
        // result callback with requestCode.
        AutoResolveHelper.resolveTask(
            paymentClient.loadPaymentData(paymentDataRequest),
            activity,
            requestCode
        )
    }

    /**
     * Runs the callback flow inside onMain and turns the token into a promise. The token's UTF-8
     * bytes are Base64-encoded without line breaks, so for example "abc" becomes "YWJj".
     */
    override fun pay(total: String?, currency: String): Promise<String> {
        return AsyncResults.promise { resolve, reject ->
            onMain {
                this@GooglePaymentModel.pay(total, currency, object : Result<String, YSError> {
                    override fun onSuccess(value: String) {
                        resolve(
                            Base64.encodeToString(
                                value.toByteArray(
                                    Charsets.UTF_8
                                ), Base64.NO_WRAP
                            )
                        )

                    }

                    override fun onFailure(error: YSError ) {
                        reject(error)
                    }
                })
            }
        }
    }


    /**
     * True when either source is set, which is exactly when tokenParams is not null.
     */
    fun tokenizationParamsReady(): Boolean {
        return paymentGatewayData != null || directData != null
    }

    companion object {
        /**
         * Default request code value
         */
        const val GOOGLE_PAYMENT_RESULT_CODE = 663

        // Payment method
        const val GOOGLE_PAY_METHOD_ID = "google_pay"

        /**
         * Used by both the availability request and the payment request.
         */
        private val supportedPaymentMethods = arrayListOf(
            WalletConstants.PAYMENT_METHOD_CARD,
            WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD
        )
        private val supportedCardNetworks = arrayListOf(
            WalletConstants.CARD_NETWORK_OTHER,
            WalletConstants.CARD_NETWORK_VISA,
            WalletConstants.CARD_NETWORK_MASTERCARD
        )
        /**
         * Statuses that make isAvailable report false without asking Wallet.
         */
        private val unavailableGooglePlayStatuses = arrayListOf(
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_DISABLED,
            ConnectionResult.SERVICE_INVALID
        )
    }
}

/**
 * Receives the availability answer from AvailabilityChecker.
 */
typealias ISCallback = (Boolean) -> Unit

package com.yandex.payment.sdk

import android.content.Context
import com.yandex.metrica.IIdentifierCallback
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.Theme
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.miterel.MiteRelInit
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.payment.sdk.PaymentSdkHolder

class PaymentFactory private constructor(
    private val context: Context,
    private val standaloneMetrica: MetricaSwitch,
    private val environment: PaymentSdkEnvironment,
    private val consoleLoggingMode: ConsoleLoggingMode,
) {

    /**
     * Building a factory sets up the shared MetricaLogger and replaces any previous instance.
     */
    init {
        MetricaLogger.setup(
            standaloneMetrica,
            LibraryBuildConfig(environment),
            context,
            consoleLoggingMode
        )
    }

    /**
     * Creates [PaymentKit] instance that is used to create a Payment instance and contains
     * information about the customer and merchant.
     *
     * @param payer the payer information
     * @param merchant the merchant information
     * @param additionalSettings additional settings for additional SDK features
     * (if not provided, default settings are used)
     * @param theme theme for the payment UI (if not provided, default light theme is used)
     */
    internal fun createPaymentKit(
        payer: Payer,
        merchant: Merchant,
        additionalSettings: AdditionalSettings = AdditionalSettings.Builder().build(),
        theme: Theme = DefaultTheme.LIGHT
    ): PaymentKit {
        // Stores uid and service token in the shared common params that MetricaLogger merges into
        // each event.
        PaymentSdkHolder.commonParams()
            .withUid(payer.uid)
            .withServiceToken(merchant.serviceToken)

        // Only the application context is passed on, so no Activity is held by the payment.
        return RegularPayment(
            context.applicationContext, payer, merchant,
            standaloneMetrica, environment,
            additionalSettings, consoleLoggingMode
        ).apply { updateTheme(theme) }
    }

    /**
     * Asynchronously sets up PaymentKit.
     */
    fun setupAsyncPaymentKit(
        completion: (() -> Unit)? = null
    ) {
        // Flags are fetched once the startup identifiers arrive; IdsCallback decides when
        // completion runs.
        val appContext = context.applicationContext
        YandexMetricaInternal.requestStartupIdentifiers(
            appContext,
            IdsCallback(appContext, environment, completion)
        )
    }

    /**
     * Asynchronously sets up [PaymentKit], injecting custom [uuid] to fetch data from backend.
     *
     * @param uuid the custom UUID
     * @param completion called when MiteRel are fetched
     */
    fun setupAsyncPaymentKit(
        uuid: String,
        completion: (() -> Unit)? = null
    ) {
        // Skips the identifier request and fetches flags with the given uuid directly.
        MiteRelInit(context, environment).fetchFlags(uuid, completion)
    }

    class IdsCallback(
        private val context: Context,
        private val environment: PaymentSdkEnvironment,
        private val completion: (() -> Unit)?
    ) : IIdentifierCallback {

        override fun onReceive(identifiers: Map<String, String>) {
            // Without a Metrica UUID no flags are fetched, but completion is still called.
            val metricaUUID = identifiers["yandex_mobile_metrica_uuid"]
            if (metricaUUID == null) {
                completion?.invoke()
                return
            }
            MiteRelInit(context, environment).fetchFlags(metricaUUID, completion)
        }

        override fun onRequestError(reason: IIdentifierCallback.Reason) {
            // This path logs the reason and still calls completion.
            LoggerRegistry.logError("Startup identifiers error: ${reason.name}")
            completion?.invoke()
        }
    }

    /**
     * Builder to build PaymentKit factory.
     */
    class Builder {
        /**
         * Stays null until setContext is called; build throws IllegalArgumentException if it is
         * still null.
         */
        private var context: Context? = null
        /**
         * Defaults: DEPENDENT Metrica, PRODUCTION environment, AUTOMATIC console logging.
         */
        private var standaloneMetrica = MetricaSwitch.DEPENDENT
        private var environment = PaymentSdkEnvironment.PRODUCTION
        private var consoleLoggingMode = ConsoleLoggingMode.AUTOMATIC

        fun setConsoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder {
            this.consoleLoggingMode = consoleLoggingMode
            return this
        }

        /**
         * Required parameter. Sets the context.
         */
        fun setContext(context: Context): Builder {
            // Only the application context is kept, so a passed Activity is not retained.
            this.context = context.applicationContext
            return this
        }

        /**
         * Optional parameter. Determines how metrica logger should work:
         * - STANDALONE(used when other modules of yandex.metrica are not used)
         * - DEPENDENT(used if other modules of metrica are used - this is the default value)
         * - OFF(not used at all)
         */
        fun setStandaloneMetrica(metricaSwitch: MetricaSwitch): Builder {
            this.standaloneMetrica = metricaSwitch
            return this
        }

        /**
         * Optional parameter. Sets the environment, PRODUCTION by default.
         */
        fun setEnvironment(environment: PaymentSdkEnvironment): Builder {
            this.environment = environment
            return this
        }

        /**
         * Builds PaymentKit factory
         */
        fun build(): PaymentFactory {
            return PaymentFactory(
                context ?: throw IllegalArgumentException("Provide application context"),
                standaloneMetrica,
                environment,
                consoleLoggingMode
            )
        }
    }
}

/*
 * Reports SDK analytics events to Yandex.Metrica in the mode set by a MetricaSwitch. The
 * companion's setup must run first: it builds the shared instance, whose init activates Metrica or
 * a reporter, then initializes common params and registers the xplat event reporter and logger.
 * logToMetrica merges those common params with per-event params and sends them through the
 * reporter. With OFF there is no reporter, so logToMetrica, onPause and onResume do nothing. The
 * companion's onPause and onResume pair SDK session events with pausing and resuming the reporter
 * session.
 */
package com.yandex.payment.sdk

import android.content.Context
import com.yandex.metrica.IReporterInternal
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.payment.sdk.EventParams
import com.yandex.xplat.payment.sdk.PaymentSdkHolder
import bridarel.analytics.BridarelConfig

class MetricaLogger(

    // Determines how Yandex.Metrica should be used
    private val switch: MetricaSwitch,

    // Ensure it's sandbox environment or not
    private val isDebug: Boolean,

    private val metricaAPIKey: String,

    private val appContext: Context,

    // Sends all logs from Yandex.Metrica to System log
    isConsoleLoggingEnabled: Boolean
) {

    /**
     * Runs once per instance. STANDALONE activates Metrica itself, DEPENDENT only activates a
     * reporter for the key, and OFF activates nothing. isConsoleLoggingEnabled is read only here.
     */
    init {

        // Start Yandex.Metrica once here
        when (switch) {
            MetricaSwitch.STANDALONE -> {
                var metricaConfig = YandexMetricaConfig.newConfigBuilder(metricaAPIKey)
                if (isConsoleLoggingEnabled) {
                    metricaConfig = metricaConfig.withLogs()
                }
                val metricaConfigBuilt = metricaConfig.build()

                YandexMetrica.activate(appContext, metricaConfigBuilt)
            }

            MetricaSwitch.DEPENDENT -> {
                var metricaConfig = ReporterConfig.newConfigBuilder(metricaAPIKey)
                if (isConsoleLoggingEnabled) {
                    metricaConfig = metricaConfig.withLogs()
                }
                val metricaConfigBuilt = metricaConfig.build()

                YandexMetrica.activateReporter(appContext, metricaConfigBuilt)
            }

            MetricaSwitch.OFF -> {}
        }
    }

    /**
     * Builds the base parameters for every event: the common params plus the debug flag, the host
     * package name and the fixed version string.
     */
    private fun getAdditionalParams(): Map<String, Any> {
        return PaymentSdkHolder.commonParams().toMap()
            .plus(EventParams.debugKey() to isDebug)
            .plus(EventParams.packageNameKey() to appContext.applicationInfo.packageName)
            .plus(EventParams.versionKey() to "2.10.0")
    }

    private fun getReporter(): IReporterInternal? {
        return when (switch) {
            MetricaSwitch.STANDALONE -> YandexMetricaInternal.getReporter(
                appContext,
                metricaAPIKey
            )

            MetricaSwitch.DEPENDENT -> YandexMetricaInternal.getReporter(
                appContext,
                metricaAPIKey
            )

            MetricaSwitch.OFF -> null
        }
    }

    internal fun logToMetrica(eventName: String, params: Map<String, Any>) {
        // Map.plus lets later entries win, so a caller's key replaces a base key of the same name.
        // For example, passing debugKey to false overrides an isDebug of true.
        getReporter()?.reportEvent(eventName, getAdditionalParams().plus(params))
    }

    fun onPause(): Unit? {
        // Returns null rather than Unit when the switch is OFF.
        return getReporter()?.pauseSession()
    }

    fun onResume(): Unit? {
        return getReporter()?.resumeSession()
    }

    companion object {

        internal var instance: MetricaLogger? = null

        internal fun setup(
            switch: MetricaSwitch,
            config: LibraryBuildConfig,
            context: Context,
            consoleLoggingMode: ConsoleLoggingMode
        ) {
            val isDebug = config.environment.isDebug()
            // Replaces any previous instance, and each call activates Metrica again through the
            // new instance's init.
            instance = MetricaLogger(
                switch = switch,
                isDebug = isDebug,
                metricaAPIKey = config.metricaAPIKey,
                appContext = context.applicationContext,
                isConsoleLoggingEnabled = consoleLoggingMode.isConsoleLoggingEnabled(config.environment)
            )

            PaymentSdkHolder.commonParams().initialize()
            BridarelConfig.reporter = XplatEventReporter
            LoggerRegistry.setLogger(XplatLogger)
        }

        internal fun onPause() {
            // The pause event is reported before the reporter session is paused. onResume mirrors
            // this by resuming first and then reporting.
            PaymentSdkHolder.events().sessionPaused().report()
            instance?.onPause()
        }

        internal fun onResume() {
            instance?.onResume()
            PaymentSdkHolder.events().sessionResumed().report()
        }
    }

}

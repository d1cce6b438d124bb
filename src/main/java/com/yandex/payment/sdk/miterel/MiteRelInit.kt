/*
 * Sets up flags in two steps: fetchFlags downloads flags for a uuid, and initFlags registers the
 * known flags, activates stored values and applies the test-environment flag to the common payment
 * parameters. Both steps get their dependencies from one lazily built component. Progress is kept
 * in companion flags shared by every instance, so once a step has succeeded, later calls skip it.
 */
package com.yandex.payment.sdk.miterel

import android.content.Context
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.di.DaggerFlagsComponent
import com.yandex.payment.sdk.di.FlagsComponent
import com.yandex.payment.sdk.di.modules.MiteRelModule
import com.yandex.payment.sdk.utils.blockingResult
import com.yandex.payment.sdk.utils.isTablet
import com.yandex.xplat.common.LoggerRegistry
import com.yandex.xplat.common.Platform
import com.yandex.xplat.common.PlatformInfo
import com.yandex.xplat.payment.sdk.PaymentConstants
import com.yandex.xplat.payment.sdk.PaymentSdkHolder
import miterel.FeatureFlags
import miterel.FlagRegistry
import miterel.FlagsModule

/**
 * Flags initialization contract:
 * Call [fetchFlags] asap when you have uuid to start fetching flags.
 * Call [initFlags] to use flags without uuid.
 */
internal class MiteRelInit(private val context: Context, environment: PaymentSdkEnvironment) {

    /**
     * Built on first use by either method, so constructing this class does no injection work.
     */
    private val flagsComponent by lazy {
        DaggerFlagsComponent
            .builder()
            .miteRelModule(MiteRelModule(context, environment))
            .build()
    }

    /**
     * completion runs on every path: at once when flags are already fetched, after success or
     * failure, and after a thrown error.
     */
    fun fetchFlags(uuid: String, completion: (() -> Unit)?) {
        if (fetched) {
            completion?.invoke()
            return
        }
        try {
            FlagsModule.fetchFlags(
                flagsComponent.flagsSync(),
                PaymentConstants.serviceName,
                uuid,
                object : PlatformInfo {
                    override val type: Platform = Platform.android
                    override val isTablet: Boolean = com.yandex.payment.sdk.utils.isTablet(context)
                },
                flagsComponent.conditionParams()
            ).fold({
                fetched = true
                completion?.invoke()
                Unit
            }, {
                completion?.invoke()
                Unit
            })
        } catch (error: Throwable) {
            LoggerRegistry.logError("Failed to initialize flags: ${error.message}")
            completion?.invoke()
        }
    }

    internal fun initFlags() {
        try {
            if (!activated) {
                FlagRegistry.instance.addFlag(PaymentConstants.testEnvironment)
                FlagRegistry.instance.addFlag(FeatureFlags.flushEnabledFlag)

                // Blocks the calling thread on activation, passing 500 to blockingResult as its
                // limit, before the flag values are read below.
                FlagsModule.activateFlags(flagsComponent.flagsStore(), flagsComponent.xmailFlagsProvider()).blockingResult(500)
                val flushEnvVariables = FeatureFlags.flushEnabledFlag.getValue()
                LoggerRegistry.logInfo("xmail_flushEnvVariables $flushEnvVariables")

                PaymentSdkHolder.commonParams().withDebug(PaymentConstants.testEnvironment.getValue())

                // Set only after every step above has run, so an exception leaves it false and the
                // next call repeats registration and activation.
                activated = true
            }
        } catch (error: Throwable) {
            LoggerRegistry.logError("Failed to initialize flags: ${error.message}")
        }
    }

    internal companion object {
        var activated: Boolean = false
        var fetched: Boolean = false
    }

}

/*
 * Maps the chosen PaymentSdkEnvironment to the SDK's per-environment settings: the raw resource
 * holding the card-binding key, network timeouts, backend URLs, polling values and the GPay
 * testing flag. The environment is fixed at construction. The key resource id is resolved once
 * then, while every other property is a getter that re-evaluates its when on each access. Each
 * when covers all five environments with no else branch, so adding a constant to
 * PaymentSdkEnvironment stops these expressions compiling until the new constant is handled here.
 */
package com.yandex.payment.sdk.utils

import androidx.annotation.RawRes
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.R
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import java.net.URL

internal class LibraryBuildConfig(val environment: PaymentSdkEnvironment) {
    @RawRes
    val cardBindingKeyId: Int = when (environment) {
        PaymentSdkEnvironment.TESTING -> R.raw.paymentsdk_bindings_key_debug
        PaymentSdkEnvironment.LOCALTESTING -> R.raw.paymentsdk_bindings_key_localdebug
        PaymentSdkEnvironment.CROWDTESTING -> R.raw.paymentsdk_bindings_key_debug
        PaymentSdkEnvironment.MIMINOTESTING -> R.raw.paymentsdk_bindings_key_debug
        PaymentSdkEnvironment.PRODUCTION -> R.raw.paymentsdk_bindings_key_release
    }

    /**
     * All three connection timeouts return 30 seconds for every environment, so editing one branch
     * changes only that environment's value.
     */
    val networkConnectionReadTimeoutSec: Long
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> 30L
                PaymentSdkEnvironment.LOCALTESTING -> 30L
                PaymentSdkEnvironment.CROWDTESTING -> 30L
                PaymentSdkEnvironment.MIMINOTESTING -> 30L
                PaymentSdkEnvironment.PRODUCTION -> 30L
            }
        }

    val networkConnectionTimeoutSec: Long
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> 30L
                PaymentSdkEnvironment.LOCALTESTING -> 30L
                PaymentSdkEnvironment.CROWDTESTING -> 30L
                PaymentSdkEnvironment.MIMINOTESTING -> 30L
                PaymentSdkEnvironment.PRODUCTION -> 30L
            }
        }

    val networkConnectionWriteTimeoutSec: Long
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> 30L
                PaymentSdkEnvironment.LOCALTESTING -> 30L
                PaymentSdkEnvironment.CROWDTESTING -> 30L
                PaymentSdkEnvironment.MIMINOTESTING -> 30L
                PaymentSdkEnvironment.PRODUCTION -> 30L
            }
        }

    /**
     * MIMINOTESTING has its own backend here but shares the TESTING URL in
     * diehardBackendURLProvider.
     */
    val paymentsSDKBackendURL: String
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> "https://payment-test.corp.example/v1/"
                PaymentSdkEnvironment.LOCALTESTING -> "http://127.0.0.1:8080/mobpayment/v1/"
                PaymentSdkEnvironment.CROWDTESTING -> "https://payment-crowdtest.example/v1/"
                PaymentSdkEnvironment.MIMINOTESTING -> "https://payment-mimino-test.corp.example/v1/"
                PaymentSdkEnvironment.PRODUCTION -> "https://payment.example/v1/"
            }
        }

    /**
     * The when yields an Int, 1000 for every environment, which toLong widens to the Long
     * milliseconds value.
     */
    val pollingIntervalMs: Long
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> 1000
                PaymentSdkEnvironment.LOCALTESTING -> 1000
                PaymentSdkEnvironment.CROWDTESTING -> 1000
                PaymentSdkEnvironment.MIMINOTESTING -> 1000
                PaymentSdkEnvironment.PRODUCTION -> 1000
            }.toLong()
        }

    /**
     * Returns 0 in every environment, widened from Int the same way as pollingIntervalMs.
     */
    val pollingTimeoutMs: Long
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> 0
                PaymentSdkEnvironment.LOCALTESTING -> 0
                PaymentSdkEnvironment.CROWDTESTING -> 0
                PaymentSdkEnvironment.MIMINOTESTING -> 0
                PaymentSdkEnvironment.PRODUCTION -> 0
            }.toLong()
        }

    /**
     * Only PRODUCTION returns false; every testing environment returns true.
     */
    val isGPayTesting: Boolean
        get() {
            return when (environment) {
                PaymentSdkEnvironment.TESTING -> true
                PaymentSdkEnvironment.LOCALTESTING -> true
                PaymentSdkEnvironment.CROWDTESTING -> true
                PaymentSdkEnvironment.MIMINOTESTING -> true
                PaymentSdkEnvironment.PRODUCTION -> false
            }
        }

    /**
     * Each access builds a new function, and the environment is checked when that function is
     * invoked, not when it is fetched. The PRODUCTION branch therefore reads
     * PaymentEnvironment.current at call time, and each call builds a new URL, so a malformed
     * string would throw MalformedURLException only then.
     */
    val diehardBackendURLProvider: () -> URL
        get() {
            return fun(): URL {
                return when (environment) {
                    PaymentSdkEnvironment.TESTING -> URL("https://pci-test.payments.example/api/")
                    PaymentSdkEnvironment.LOCALTESTING -> URL("http://127.0.0.1:8080/diehard/api/")
                    PaymentSdkEnvironment.CROWDTESTING -> URL("https://pci-crowdtest.payments.example/api/")
                    PaymentSdkEnvironment.MIMINOTESTING -> URL("https://pci-test.payments.example/api/")
                    PaymentSdkEnvironment.PRODUCTION -> {
                        // The production build is sent to the mock backend while the payment environment is sandbox
                        if (PaymentEnvironment.Companion.current == PaymentEnvironment.Companion.sandbox) {
                            URL(SANDBOX_DIEHARD_BACKEND)
                        } else {
                            URL("https://diehard.payments.example/api/")
                        }
                    }
                }
            }
        }

    val metricaAPIKey: String
        get() {
            return "METRICA_API_KEY_PLACEHOLDER"
        }

    companion object {
        /**
         * Read only by the PRODUCTION branch of diehardBackendURLProvider, and only while
         * PaymentEnvironment.current is sandbox.
         */
        private const val SANDBOX_DIEHARD_BACKEND = "https://diehard-mock-test.payments.example:8043/api/"
    }
}

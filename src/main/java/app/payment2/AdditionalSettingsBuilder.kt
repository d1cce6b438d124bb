/*
 * Turns the optional card validation blocks of a payment method's data into the SDK's
 * AdditionalSettings. Both configs start as the SDK defaults. Each with-method replaces one of
 * them and returns the builder, so callers may apply any subset, in any order, before calling
 * buildSettings. Any failure while building a config surfaces as a PaymentError, so callers handle
 * a single error type.
 */
package app.payment2

import com.zennolix.android.model.webapp.handler.payment.PaymentError
import com.zennolix.android.model.webapp.handler.payment.PaymentMethodData
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.CardBinValidationConfig
import com.yandex.payment.sdk.model.data.CardExpirationDateValidationConfig
import com.yandex.payment.sdk.model.data.CardValidationConfig
import com.yandex.payment.sdk.model.data.ResultScreenClosing

internal class AdditionalSettingsBuilder(private val data: PaymentMethodData.Data) {
    private var binConfig = CardBinValidationConfig.getDefault()
    private var expirationConfig = CardExpirationDateValidationConfig.getDefault()

    /**
     * Each range must be two parts joined by a single dash. For example, "1000-2000" adds the
     * range 1000 to 2000, while "1000" splits into 1 part and "1-2-3" into 3 parts, and both are
     * rejected.
     */
    fun withBinRanges(binRanges: PaymentMethodData.Validation.BinRanges) = this.also {
        try {
            binConfig = CardBinValidationConfig.Builder().apply {
                binRanges.ranges.forEach {
                    val parsed = it.split('-')
                    if (parsed.size != 2) throw PaymentError("NotSupportedError", "Invalid data provided")
                    addBinRange(parsed.first(), parsed.last())
                }
                binRanges.errorMessage?.also { setBinRangeErrorMessage(it) }
            }.build()
        } catch (e: Throwable) {
            // A PaymentError thrown above passes through unchanged. Anything else, such as an
            // exception from the SDK builder, is wrapped as a NotSupportedError that keeps its
            // message when it has one.
            throw e as? PaymentError ?: PaymentError("NotSupportedError",
                e.message ?: "Invalid data provided")
        }
    }

    fun withExpirationDate(expirationDate: PaymentMethodData.Validation.ExpirationDate) = this.also {
        try {
            // Year and month must both be present, while the error message may be null.
            if (expirationDate.minYear == null || expirationDate.minMonth == null) {
                throw PaymentError("NotSupportedError", "Invalid data provided")
            }
            expirationConfig = CardExpirationDateValidationConfig.Builder()
                .setMinExpirationDate(expirationDate.minYear, expirationDate.minMonth,
                    expirationDate.errorMessage)
                .build()
        } catch (e: Throwable) {
            throw e as? PaymentError ?: PaymentError("NotSupportedError",
                e.message ?: "Invalid data provided")
        }
    }

    /**
     * The closing config gets (false, 0L) when hideStatus is true and (true, -1L) otherwise.
     */
    fun buildSettings(): AdditionalSettings = AdditionalSettings.Builder()
        .setCardValidationConfig(CardValidationConfig(binConfig, expirationConfig))
        .setResultScreenClosing(ResultScreenClosing(!data.hideStatus,
            if (data.hideStatus) 0L else -1L))
        .setUseBindingV2(true)
        .build()
}

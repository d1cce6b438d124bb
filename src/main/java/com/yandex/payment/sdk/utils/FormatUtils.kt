/*
 * Turns a payment amount into a localised string with a currency symbol. A string total is parsed
 * as a Double. When parsing fails, the raw text is shown unchanged, and whole amounts lose their
 * decimals.
 */
package com.yandex.payment.sdk.utils

import android.content.Context
import com.yandex.payment.sdk.R
import com.yandex.xplat.payment.sdk.PaymentSettings
import java.util.Currency

internal fun formatSum(
    context: Context,
    settings: PaymentSettings
): String {
    return formatSum(context, settings.getFormatterTotal(), settings.currency)
}

internal fun getCurrencySymbol(currencyCode: String): String {
    // RUB is given the ruble sign directly; other codes get their symbol from java.util.Currency,
    // or fall back to the code itself.
    return if (currencyCode == "RUB") {
        "₽"
    } else {
        val currency = Currency.getInstance(currencyCode)
        currency?.symbol ?: currencyCode
    }
}

internal fun formatSum(
    context: Context,
    total: String,
    currencyCode: String
): String {
    // Text that does not parse, such as "abc", is placed into the resource string as it is.
    val moneyFloatValue = total.toDoubleOrNull()
    return if (moneyFloatValue != null) {
        formatSum(context, moneyFloatValue, currencyCode)
    } else {
        context.getString(
            R.string.paymentsdk_pay_sum,
            total,
            getCurrencySymbol(currencyCode)
        )
    }
}

internal fun formatSum(
    context: Context,
    total: Double,
    currencyCode: String
): String {
    return context.getString(
        R.string.paymentsdk_pay_sum,
        formatSum(total),
        getCurrencySymbol(currencyCode)
    )
}

internal fun formatSum(total: Double): String {
    // For 12.5, 1250 % 100 = 50, which gives "12.50". For 12.0, 1200 gives "12". toInt truncates,
    // so 12.001 also gives "12". The format uses the default locale's decimal separator.
    val doubleValue = (total * 100).toInt()
    return if (doubleValue % 100 == 0) {
        "%.0f".format(total)
    } else {
        "%.2f".format(total)
    }
}

internal fun PaymentSettings.getFormatterTotal(): String {
    // The card amount from the markup, when present, takes precedence over total.
    return payMethodMarkup?.card ?: total
}

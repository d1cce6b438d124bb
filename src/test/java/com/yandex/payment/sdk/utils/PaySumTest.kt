package com.yandex.payment.sdk.utils

import android.content.Context
import android.os.Parcel
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.yandex.payment.sdk.R
import com.yandex.xplat.payment.sdk.PaymentSettings
import com.yandex.xplat.payment.sdk.PaymethodMarkup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The pay button shows the payment's sum: whole amounts without kopecks, others with two digits, a total
// that is no number as given, and the card markup of the settings (handed to the bind screen in its
// arguments) before the plain total.
@RunWith(RobolectricTestRunner::class)
class PaySumTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun shown(amount: String, symbol: String) = context.getString(R.string.paymentsdk_pay_sum, amount, symbol)

    private fun settings(total: String, markup: PaymethodMarkup?) =
        PaymentSettings(total, "RUB", null, null, "sandbox", null, markup, null)

    private fun viaArguments(settings: PaymentSettings): PaymentSettings {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundleOf("settings" to settings))
            parcel.setDataPosition(0)
            val bundle = parcel.readBundle(PaymentSettings::class.java.classLoader)!!
            @Suppress("DEPRECATION")
            return bundle.getParcelable("settings")!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun sumIsShownWithItsCurrencySign() {
        assertEquals(shown("120", "₽"), formatSum(context, "120.00", "RUB"))
        assertEquals(shown("120.50", "₽"), formatSum(context, "120.5", "RUB"))
        assertEquals(shown("0.29", "€"), formatSum(context, "0.29", "EUR"))
        assertEquals(shown("free", "₽"), formatSum(context, "free", "RUB"))
    }

    @Test
    fun cardMarkupComesBeforeTheTotal() {
        assertEquals(shown("99.90", "₽"), formatSum(context, viaArguments(settings("120", PaymethodMarkup("99.9")))))
        assertEquals(shown("120", "₽"), formatSum(context, viaArguments(settings("120", PaymethodMarkup(null)))))
        assertEquals(shown("120", "₽"), formatSum(context, viaArguments(settings("120", null))))
    }
}

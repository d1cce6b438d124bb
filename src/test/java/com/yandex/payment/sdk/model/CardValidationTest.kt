package com.yandex.payment.sdk.model

import com.yandex.payment.sdk.model.data.CardBinValidationConfig
import com.yandex.payment.sdk.model.data.CardExpirationDateValidationConfig
import com.yandex.payment.sdk.model.data.CardValidationConfig
import com.yandex.xplat.common.JsonConversionsToday
import com.yandex.xplat.payment.sdk.CustomErrorMessage
import com.yandex.xplat.payment.sdk.CvvField
import com.yandex.xplat.payment.sdk.InvalidArgumentError
import com.yandex.xplat.payment.sdk.StatusMessage
import com.yandex.xplat.payment.sdk.ViewPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

// The card form checks number, expiry and CVN through the validators built from the merchant's config.
class CardValidationTest {
    private val default = CustomErrorMessage.factory.default

    @Test
    fun cardNumberNeedsDigitsLuhnAndConfiguredBinRange() {
        val plain = CardValidationConfig.getDefault().build().numberValidator
        assertNull(plain.validate(CvvField("4111111111111111")))
        assertSame(default, plain.validate(CvvField("4111111111111112")))
        assertSame(default, plain.validate(CvvField("4111 1111")))

        val bins = CardBinValidationConfig.Builder()
            .addBinRange("22000000", "22049999")
            .setBinRangeErrorMessage("MIR only")
            .build()
        val mirOnly = CardValidationConfig(bins, CardExpirationDateValidationConfig.getDefault()).build()
        assertNull(mirOnly.numberValidator.validate(CvvField("2201382000000013")))
        assertEquals("MIR only", mirOnly.numberValidator.validate(CvvField("4111111111111111"))?.customErrorMessage)

        val shortBin = CardBinValidationConfig.Builder().addBinRange("2200", "2204").build()
        try {
            CardValidationConfig(shortBin, CardExpirationDateValidationConfig.getDefault()).build()
            throw AssertionError("a BIN that is not 8 digits long must be refused")
        } catch (expected: InvalidArgumentError) {
        }
    }

    @Test
    fun expiryMustBeAheadOfTodayAndOfTheConfiguredMinimum() {
        val today = JsonConversionsToday()
        val yy = today.year % 100
        val mm = today.month + 1
        fun two(n: Int) = "%02d".format(n)

        val plain = CardValidationConfig.getDefault().build().expirationDateValidator
        assertNull(plain.validate(ViewPool(two(mm), two(yy))))
        assertSame(default, plain.validate(ViewPool("12", two(yy - 1))))
        assertSame(default, plain.validate(ViewPool("13", two(yy + 1))))
        assertSame(default, plain.validate(ViewPool("01", two(yy + 51))))
        if (mm > 1) assertSame(default, plain.validate(ViewPool(two(mm - 1), two(yy))))

        val minimum = CardExpirationDateValidationConfig.Builder()
            .setMinExpirationDate(today.year + 2, 6, "too early")
            .build()
        val limited = CardValidationConfig(CardBinValidationConfig.getDefault(), minimum).build().expirationDateValidator
        assertEquals("too early", limited.validate(ViewPool("05", two(yy + 2)))?.customErrorMessage)
        assertNull(limited.validate(ViewPool("06", two(yy + 2))))
    }

    @Test
    fun cvnMustBeNumeric() {
        val cvn = CardValidationConfig.getDefault().build().cvnValidator
        assertNull(cvn.validate(StatusMessage("123")))
        assertSame(default, cvn.validate(StatusMessage("12a")))
    }
}

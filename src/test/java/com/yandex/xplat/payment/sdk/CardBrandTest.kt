package com.yandex.xplat.payment.sdk

import org.junit.Assert.assertEquals
import org.junit.Test

// A card's payment system is told from the digits typed, and from the system name the backend sends.
class CardBrandTest {
    private val detector = PaymentSystemDetector.instance

    @Test
    fun numberPrefixGivesTheBrandAndAmbiguousOrBadInputGivesUnknown() {
        assertEquals(CardBrand.VISA, detector.detect("4111 1111 1111 1111"))
        assertEquals(CardBrand.MasterCard, detector.detect("2221 0000"))
        assertEquals(CardBrand.MIR, detector.detect("2201 3820"))
        assertEquals(CardBrand.UNKNOWN, detector.detect("2"))
        assertEquals(CardBrand.UNKNOWN, detector.detect("4111-1111"))
        assertEquals(CardBrand.UNKNOWN, detector.detect(" "))
        assertEquals(CardBrand.UNKNOWN, detector.detect("9999"))
    }

    @Test
    fun backendSystemNameIsMatchedExactly() {
        assertEquals(CardBrand.MasterCard, parseCardSystem("MasterCard"))
        assertEquals(CardBrand.DinersClub, parseCardSystem("DinersClubCarteBlanche"))
        assertEquals(CardBrand.UNKNOWN, parseCardSystem("mastercard"))
    }
}

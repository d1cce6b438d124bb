package com.yandex.xplat.payment.sdk

/**
 * The number prefixes (IIN ranges) by which PaymentSystemDetector tells a card's payment system.
 * An interval with no end is a single prefix. The ranges of different systems must not overlap,
 * as a number that matches two systems is detected as UNKNOWN.
 */
class PaymentSystemInfo(val brand: CardBrand, val intervals: List<Interval>) {

    class Interval(val intervalStart: String, val intervalEnd: String? = null)

    companion object {
        private val systems = listOf(
            PaymentSystemInfo(CardBrand.VISA, listOf(Interval("4"))),
            PaymentSystemInfo(CardBrand.MasterCard, listOf(Interval("51", "55"), Interval("2221", "2720"))),
            PaymentSystemInfo(CardBrand.MIR, listOf(Interval("2200", "2204"))),
            PaymentSystemInfo(CardBrand.Maestro, listOf(Interval("50"), Interval("56", "58"), Interval("639"), Interval("67"))),
            PaymentSystemInfo(CardBrand.AmericanExpress, listOf(Interval("34"), Interval("37"))),
            PaymentSystemInfo(CardBrand.DinersClub, listOf(Interval("300", "305"), Interval("36"), Interval("38", "39"))),
            PaymentSystemInfo(CardBrand.DiscoverCard, listOf(Interval("6011"), Interval("644", "649"), Interval("65"))),
            PaymentSystemInfo(CardBrand.JCB, listOf(Interval("3528", "3589"))),
            PaymentSystemInfo(CardBrand.UnionPay, listOf(Interval("62"))),
            PaymentSystemInfo(CardBrand.Uzcard, listOf(Interval("8600"))),
        )

        fun all(): List<PaymentSystemInfo> = systems
    }
}

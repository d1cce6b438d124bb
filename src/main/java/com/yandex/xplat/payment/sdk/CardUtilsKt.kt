/*
 * Helpers for card data: one inserts spaces into a number string at given positions, the other
 * maps card system names to CardBrand.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.substring

/**
 * Positions refer to the unspaced input and are handled in list order, with offset counting the
 * spaces already added. "4111111111111111" with [4, 8, 12] gets spaces at indexes 4, 9 and 14,
 * giving "4111 1111 1111 1111"; a position at or past the end is skipped, so no trailing space
 * appears.
 */
internal fun formatWithSpacers(str: String, spacers: List<Int>): String {
    var offset = 0
    var result = str
    spacers.forEach {
        if (it + offset < result.length) {
            result = substring(result, 0, it + offset) + " " + substring(result, it + offset, result.length)
            ++offset
        }
    }
    return result
}

/**
 * Matching is exact and case-sensitive; "DinersClubCarteBlanche" becomes DinersClub, and any
 * unlisted name gives UNKNOWN.
 */
internal fun parseCardSystem(value: String): CardBrand =
    when (value) {
        "VISA" -> CardBrand.VISA
        "VISA_ELECTRON" -> CardBrand.VISA_ELECTRON
        "MasterCard" -> CardBrand.MasterCard
        "Maestro" -> CardBrand.Maestro
        "MIR" -> CardBrand.MIR
        "Uzcard" -> CardBrand.Uzcard
        "AmericanExpress" -> CardBrand.AmericanExpress
        "DinersClubCarteBlanche" -> CardBrand.DinersClub
        "DiscoverCard" -> CardBrand.DiscoverCard
        "JCB" -> CardBrand.JCB
        "UnionPay" -> CardBrand.UnionPay
        else -> CardBrand.UNKNOWN
    }

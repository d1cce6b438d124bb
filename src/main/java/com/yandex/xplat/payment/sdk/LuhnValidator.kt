/*
 * Checks a card number string with the Luhn checksum, doubling every second digit counted from the
 * rightmost digit.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseInt
import com.yandex.xplat.common.substr

// Luhn checksum; any non-digit character makes the number invalid
fun isValid(digits: String): Boolean {
    var sum = 0
    for (i in 0 until digits.length) {
        var digitValue = parseInt(digits.substr(i, 1)) ?: return false
        // Example "18": the 1 doubles to 2, and 2 plus 8 gives 10, so the number passes. An empty
        // string sums to 0 and also passes.
        if ((digits.length - i) % 2 == 0) {
            digitValue *= 2
            if (digitValue > 9) {
                digitValue -= 9
            }
        }
        sum += digitValue
    }
    return sum % 10 == 0
}

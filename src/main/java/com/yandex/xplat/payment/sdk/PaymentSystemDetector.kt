/*
 * Guesses a card brand from a possibly partial, possibly spaced card number by matching its
 * leading digits against each brand's intervals from PaymentSystemInfo. detect cleans and checks
 * the input, then calls isInRange for every interval, and returns a brand only when exactly one
 * interval matches. The detector keeps no state, so the shared instance in the companion can serve
 * all callers.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.min
import com.yandex.xplat.common.replaceAll
import com.yandex.xplat.common.parseLong as stringToInt64
import com.yandex.xplat.common.substring

class PaymentSystemDetector {
    companion object FACTORY {
        val instance: PaymentSystemDetector = PaymentSystemDetector()
    }
    /**
     * Compares prefixes numerically, cutting number and bound to the shorter of their lengths.
     * With "2200123" and bounds "2200" to "2204", 2200 lies between 2200 and 2204, so it matches;
     * a partial "22" compares 22 with 22 on both sides and matches too, so short input fits any
     * interval it could still grow into.
     */
    private fun isInRange(number: String, intervalStart: String, intervalEnd: String): Boolean {
        val startLength = min(number.length, intervalStart.length)
        val endLength = min(number.length, intervalEnd.length)
        // A null parse here throws at !!; detect checks the number with the same parser before
        // calling this.
        val beginTesting = stringToInt64(substring(number, 0, startLength))!!
        val beginInterval = stringToInt64(substring(intervalStart, 0, startLength))!!
        if (beginTesting < beginInterval) {
            return false
        }
        val endTesting = stringToInt64(substring(number, 0, endLength))!!
        val endInterval = stringToInt64(substring(intervalEnd, 0, endLength))!!
        return endTesting <= endInterval
    }

    fun detect(numStr: String): CardBrand {
        val num = replaceAll(numStr, " ", "")
        if (num.isEmpty()) {
            return CardBrand.UNKNOWN
        }
        // Input that parseLong rejects returns UNKNOWN before any interval is tried.
        if (stringToInt64(num) == null) {
            return CardBrand.UNKNOWN
        }
        val detectedSystems = mutableListOf<CardBrand>()
        for (paymentSystem in PaymentSystemInfo.all()) {
            for (interval in paymentSystem.intervals) {
                val intervalStart = interval.intervalStart
                // An interval without an end covers just the one prefix given by its start.
                val intervalEnd = interval.intervalEnd ?: interval.intervalStart
                if (isInRange(num, intervalStart, intervalEnd)) {
                    detectedSystems.add(paymentSystem.brand)
                }
            }
        }
        // One entry is added per matching interval, so two matches, even for the same brand, count
        // as ambiguous and give UNKNOWN; no match also gives UNKNOWN.
        if (detectedSystems.size > 1) {
            return CardBrand.UNKNOWN
        } else if (detectedSystems.size == 1) {
            return detectedSystems[0]
        }
        return CardBrand.UNKNOWN
    }
}

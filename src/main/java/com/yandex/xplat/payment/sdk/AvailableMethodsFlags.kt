/*
 * Holds five read-only availability flags; the internal constructor allows creation only inside
 * this module.
 */
package com.yandex.xplat.payment.sdk

class AvailableMethodsFlags internal constructor(
    val isStoredCardAvailable: Boolean,
    val isApplePayAvailable: Boolean,
    val isGooglePayAvailable: Boolean,
    val isSBPAvailable: Boolean,
    val isSpasiboBonusesAvailable: Boolean
    )

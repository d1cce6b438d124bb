/*
 * Spasibo balance operations. The get methods return a balance synchronously or null, while the
 * load methods fetch a balance as a promise. There is also an availability check for a card.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

internal interface SpasiboService {

    fun getSpasiboForCard(card: NewCard): Double?

    fun loadSpasiboForCard(purchaseToken: String, card: NewCard): Promise<Double>

    fun getSpasiboForMethod(paymentMethod: String): Double?

    fun loadSpasiboForMethod(purchaseToken: String, paymentMethod: String): Promise<Double>

    fun checkSpasiboAvailability(card: NewCard): Promise<Boolean>
}

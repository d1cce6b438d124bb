/*
 * Overwrites only the cash flag of an AvailableMethods value with the fixed constructor setting,
 * keeping the rest of the builder's state, and returns the result as an already resolved Promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.AsyncResults

internal class CashAvailabilityDecorator(
    private val enableCashPayments: Boolean
) : AvailableMethodsDecorator {

    override fun decorate(methods: AvailableMethods): Promise<AvailableMethods> {
        val newMethods = methods
            .toBuilder()
            .setIsCashAvailable(enableCashPayments)
            .build()
        return AsyncResults.resolve(newMethods)
    }
}

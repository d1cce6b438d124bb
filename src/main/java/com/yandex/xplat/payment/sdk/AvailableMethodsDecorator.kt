/*
 * Describes an asynchronous step that takes AvailableMethods and yields AvailableMethods through a
 * Promise.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Promise

interface AvailableMethodsDecorator {
    fun decorate(methods: AvailableMethods): Promise<AvailableMethods>
}

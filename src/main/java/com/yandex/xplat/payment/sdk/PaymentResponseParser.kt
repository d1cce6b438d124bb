/*
 * Reads a redirect result either synchronously as a binding status or asynchronously as a
 * processing status.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.BindingStatus
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result3

interface PaymentResponseParser {

    fun parseResponse(response: RedirectResult): Result3<BindingStatus>

    fun parseMethods(response: RedirectResult): Promise<ProcessingStatus>
}

/*
 * Builds an SDK analytics event named PaymentEvents.SDK_EVENT whose parameters hold the method
 * name plus optional source and target strings. The setters return the builder for chaining, and
 * build or buildAndSend finishes it.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject
import bridarel.analytics.Bridarel

class BridarelBuilder(private val methodName: DiaryEvent) {
    private var source: String? = null
    private var target: String? = null

    /**
     * The payment token is stored in target, so it is written under the target key and not under a
     * key of its own.
     */
    fun paymentToken(value: String): BridarelBuilder {
        target = value
        return this
    }

    /**
     * A later call replaces the earlier value, and passing null resets source to unset.
     */
    fun meta(value: String?): BridarelBuilder {
        source = value
        return this
    }

    fun build(): Bridarel {
        val name = PaymentEvents.SDK_EVENT.value
        val params = JsonObject()
                .putString(EventKeys.methodKey(), methodName.toString())
                .putStringIfNotNull(EventKeys.sourceKey(), source)
                .putStringIfNotNull(EventKeys.targetKey(), target)
        return PaymentSdkHolder.create(name, params)
    }

    /**
     * Each call builds a new event and reports it.
     */
    fun buildAndSend() {
        build().reportDefault()
    }
}

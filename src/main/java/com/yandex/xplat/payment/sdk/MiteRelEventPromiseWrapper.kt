package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise
import miterel.EventTracker

class MiteRelEventPromiseWrapper: EventTracker {
    override fun <T> trackEvent(eventName: String, promise: Promise<T>): Promise<T> {
        // The prefix groups miterel events, and the promise outcome is bound to the event.
        val bridarel = PaymentSdkHolder.create("miterel_$eventName", JsonObject())
        return bridarel.track(promise)
    }
}

package com.yandex.payment.sdk

import bridarel.analytics.BridarelEvent
import bridarel.analytics.EventReporter

/**
 * Hands the cross-platform layer's analytics events to the Metrica logger that setup made last;
 * before setup they are dropped.
 */
internal object XplatEventReporter : EventReporter {
    override fun report(event: BridarelEvent) {
        MetricaLogger.instance?.logToMetrica(event.name, event.attributes)
    }
}

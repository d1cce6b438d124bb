package com.yandex.passport.sloth

import com.yandex.passport.sloth.dependencies.SlothEventReporter

/**
 * Hands the session's metrics to the app's reporter.
 */
class MetricaReporter(private val eventReporter: SlothEventReporter) {

    fun report(event: MetricaEvent) = eventReporter.reportWebAmEvent(event)

    fun reportError(throwable: Throwable) = eventReporter.reportError(throwable)

    fun reportEvent(eventName: String, params: Map<String, String>) = eventReporter.reportEvent(eventName, params)
}

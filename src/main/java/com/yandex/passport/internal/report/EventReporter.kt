/*
 * Sends events to an EventSink after merging their parameters with the common ones, and only while
 * the report-events toggle is on.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.features.FeatureToggles

internal class EventReporter(
    private val reporter: EventSink,
    private val commonParamsProvider: ReportFactory,
    private val feature: FeatureToggles,
) {

    /**
     * Common params come after the event's own, so when a name appears twice associate keeps the
     * common value.
     */
    private fun toParamMap(eventData: ReportEvent) = (eventData.params + commonParamsProvider.getReports()).associate { it.name to it.value }

    fun send(eventData: ReportEvent) {
        if (feature.isReportEventsEnabled) {
            reporter.report(eventData.event.toString(), toParamMap(eventData))
        }
    }
}

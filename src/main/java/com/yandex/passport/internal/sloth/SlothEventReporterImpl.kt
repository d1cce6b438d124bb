/*
 * Forwards sloth events and errors to an EventSink, but only while the feature toggle enables
 * sloth reporting. Each method returns early otherwise. Web AM events get a prefixed name, and
 * errors become a map sent under one fixed event name.
 */
package com.yandex.passport.internal.sloth

import android.util.Log
import com.yandex.passport.internal.features.FeatureToggles
import com.yandex.passport.internal.report.EventSink
import com.yandex.passport.sloth.MetricaEvent
import com.yandex.passport.sloth.dependencies.SlothEventReporter
import java.io.IOException

internal class SlothEventReporterImpl(
    private val reporter: EventSink,
    private val reportingFeature: FeatureToggles
) : SlothEventReporter {
    override fun reportEvent(identifier: String, params: Map<String, String>) {
        if (!isEnabled) return
        reporter.report(identifier, params)
    }

    override fun reportWebAmEvent(event: MetricaEvent) {
        if (!isEnabled) return

        // For an eventId of "open", the reported name is "sloth.reportWebAmEvent.open", and the
        // event's params are passed through.
        val eventName = "sloth.$REPORT_WEB_AM_EVENT.${event.event.eventId}"
        reporter.report(eventName, event.params)
    }

    @Suppress("SwallowedException")
    override fun reportError(throwable: Throwable) {
        if (!isEnabled) return

        val errorMap = buildMap {

            // Stack traces are skipped for network failures
            if (throwable !is IOException) {
                this["error"] = Log.getStackTraceString(throwable)
            }

            // A null message becomes an empty string, so the "message" key is always present, even
            // when "error" is omitted.
            this["message"] = throwable.message ?: ""
        }

        reporter.report("show_unknown_error", errorMap)
    }

    /**
     * Read through a getter on every call, so a toggle change takes effect without recreating the
     * reporter.
     */
    private val isEnabled: Boolean
        get() = reportingFeature.isSlothReportingEnabled

    private companion object {
        private const val REPORT_WEB_AM_EVENT = "reportWebAmEvent"
    }
}

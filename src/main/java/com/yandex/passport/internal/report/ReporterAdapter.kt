/*
 * Bridges EventSink to the metrics library's internal reporter, passing the event name and its
 * parameters through.
 */
package com.yandex.passport.internal.report

import com.yandex.metrica.IReporterInternal

internal class ReporterAdapter(private val iReporterInternal: IReporterInternal) : EventSink {
    override fun report(event: String, paramsMap: Map<String, String>) {
        iReporterInternal.reportEvent(event, paramsMap.mapValues { it.value })
    }
}

/*
 * Adds shorthands that build a ReportEvent and send it in one call.
 */
package com.yandex.passport.internal.report

/**
 * Being inline, the builder block runs at the call site; build still filters out disabled params
 * before the event is sent.
 */
internal inline fun EventReporter.send(event: EventPath, block: ReportEvent.ReportEventBuilder.() -> Unit) {
    send(
        ReportEvent.ReportEventBuilder(event).apply(block).build()
    )
}

internal fun EventReporter.sendParam(event: EventPath, param: ReportParam) {
    send(event) {
        add(param)
    }
}

/**
 * An empty params iterable still sends the event, carrying just the common parameters.
 */
internal fun EventReporter.sendParams(event: EventPath, params: Iterable<ReportParam>) {
    send(event) {
        params.forEach { add(it) }
    }
}

package com.yandex.passport.internal.report

/**
 * Destination for reported events and their parameters.
 */
internal interface EventSink {

    /**
     * event is the dot-joined EventPath; each param name maps to exactly one value.
     */
    fun report(event: String, paramsMap: Map<String, String>)
}

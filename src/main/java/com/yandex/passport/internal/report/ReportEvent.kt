/*
 * Pairs an event path with its parameters. An event can only be built through ReportEventBuilder,
 * which drops disabled parameters at build time.
 */
package com.yandex.passport.internal.report

internal open class ReportEvent private constructor(val event: EventPath, val params: List<ReportParam>) : Iterable<ReportParam> {

    override fun iterator(): Iterator<ReportParam> = params.iterator()

    class ReportEventBuilder(private val event: EventPath) {

        private val params: MutableList<ReportParam> = mutableListOf()

        fun add(param: ReportParam) {
            params.add(param)
        }

        // filter returns a new list, so later add calls don't change an event that is already
        // built.
        fun build() = ReportEvent(event, params.filter { it.isEnabled })
    }

    companion object
}

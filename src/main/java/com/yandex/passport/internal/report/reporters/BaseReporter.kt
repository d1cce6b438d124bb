/*
 * Common base for feature-gated event reporters. Subclasses call the protected helpers, which
 * check enabled first and then hand an event path and its params to EventReporter.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.EventPath
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.sendParam
import com.yandex.passport.internal.report.sendParams

internal abstract class BaseReporter(private val reporter: EventReporter) {
    /**
     * Whether events of this reporter are sent at all.
     */
    protected open val enabled: Boolean = true

    /**
     * The vararg is turned into a list for sendParams. reportSimple takes the same route with an
     * empty list, while reportUid uses sendParam with a single UidParam.
     */
    protected fun report(event: EventPath, vararg params: ReportParam) {
        if (!enabled) return
        reporter.sendParams(event, params.asList())
    }

    protected fun reportUid(event: EventPath, uid: Uid) {
        if (!enabled) return
        reporter.sendParam(event, UidParam(uid))
    }

    protected fun reportSimple(event: EventPath) {
        if (!enabled) return
        reporter.sendParams(event, emptyList())
    }
}

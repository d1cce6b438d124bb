package com.yandex.passport.internal.report.diary

import com.yandex.passport.internal.report.CountReport
import com.yandex.passport.internal.report.DearDiaryReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.MethodParam
import com.yandex.passport.internal.report.ParamNameParam
import com.yandex.passport.internal.report.ParamValueParam
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Builds and sends event with number of occurrences for all parameters
 */
internal class DiaryEventReporter(eventReporter: EventReporter) : BaseReporter(eventReporter) {

    /**
     * Reports method name and number of occurrences
     */
    fun reportMethod(methodName: String, count: Int) {
        // The event is keyed by method name, and the name is also sent as a parameter next to its
        // count.
        report(
            DearDiaryReport.MethodsReport.MethodValueReport(methodName),
            MethodParam(methodName),
            CountReport(count)
        )
    }

    /**
     * Reports parameter name with value and belonging method name
     */
    fun reportParameter(paramName: String, paramValue: String, methodName: String, count: Int) {
        // The event is keyed by both parameter name and value, so each distinct value becomes its
        // own event.
        report(
            DearDiaryReport.ParamsReport.ParamValueReport(paramName).NestedParamValueReport(paramValue),
            MethodParam(methodName),
            ParamNameParam(paramName),
            ParamValueParam(paramValue),
            CountReport(count)
        )
    }

    /**
     * Reports an upload event with the given count
     */
    fun reportResult(count: Int) {
        // The upload event carries only the count, with no method or parameter attached.
        report(
            DearDiaryReport.UploadReport,
            CountReport(count)
        )
    }
}

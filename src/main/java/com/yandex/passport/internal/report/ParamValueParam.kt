/*
 * Reports a parameter's value as given, under param_value.
 */
package com.yandex.passport.internal.report

internal class ParamValueParam(override val value: String) : ReportParam {
    override val name = "param_value"
}

/*
 * Reports the given parameter name under the key param.
 */
package com.yandex.passport.internal.report

internal class ParamNameParam(paramName: String) : ReportParam {
    override val name = "param"
    override val value = paramName
}

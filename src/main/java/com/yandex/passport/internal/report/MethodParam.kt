/*
 * Reports the name of a method under the method key.
 */
package com.yandex.passport.internal.report

internal class MethodParam(methodName: String) : ReportParam {
    override val name = "method"
    override val value = methodName
}

/*
 * Turns a boolean flag into the "force_native" parameter, "true" or "false".
 */
package com.yandex.passport.internal.report

internal class ForceNativeReport(forceNative: Boolean) : ReportParam {
    override val name: String = "force_native"

    override val value: String = forceNative.toString()
}

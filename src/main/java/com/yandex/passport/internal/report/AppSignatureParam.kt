/*
 * Reports the given application signature string as it is, under app_signature.
 */
package com.yandex.passport.internal.report

internal class AppSignatureParam(override val value: String) : ReportParam {
    override val name = "app_signature"
}

/*
 * Reports BouncerParameters under bouncer_parameters using their log-string extension; a null
 * argument yields the literal text null instead of failing.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerParameters
import com.yandex.passport.internal.ui.bouncer.model.bouncerParametersLogString

internal class BouncerParametersParam(
    bouncerParameters: BouncerParameters?
) : ReportParam {
    override val name = "bouncer_parameters"

    override val value = bouncerParameters?.bouncerParametersLogString() ?: "null"
}

/*
 * Reports a BouncerState2 under the name state, rendering it with the bouncerUiStateLogString
 * extension.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.bouncer.model.bouncerUiStateLogString

internal class BouncerStateParam(
    state: BouncerState2
) : ReportParam {
    override val name = "state"

    override val value: String = state.bouncerUiStateLogString()
}

/*
 * Reports a BouncerState through its log-string extension under a name picked by direction, so one
 * state type can be logged as plain, original or new.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.bouncerStateLogString

internal class BouncerStateDirectionParam(
    state: BouncerState,
    direction: BouncerStateDirection = BouncerStateDirection.NO
) : ReportParam {
    /**
     * Each constant carries the parameter name to use; NO is the default.
     */
    enum class BouncerStateDirection(val paramName: String) {
        NO("bouncer_state"),
        ORIGINAL("bouncer_state_original"),
        NEW("bouncer_state_new"),
    }

    override val name = direction.paramName

    override val value: String = state.bouncerStateLogString()
}

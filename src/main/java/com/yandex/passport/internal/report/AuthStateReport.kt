/*
 * Reports a challenge state as the "state" parameter.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.usecase.GetChallengeUseCase.State

internal class AuthStateReport(state: State) : ReportParam {
    override val name: String = "state"

    /**
     * Passed and Denied map to fixed words, while Needed also carries its serialized URL after a
     * colon, e.g. "needed:" followed by the URL text.
     */
    override val value: String = when (state) {
        State.Passed -> "passed"
        State.Denied -> "denied"
        is State.Needed -> "needed:${Url.serialize(state.url)}"
    }
}

package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.model.ChallengeState

internal class ChallengeStateParam(challengeState: ChallengeState) : ReportParam {
    override val name = "challenge_state"
    override val value: String = challengeState.toString()
}

package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.internal.properties.LoginProperties

/**
 * A model describing the full state of the bouncer
 */
internal data class BouncerState(
    val uiState: BouncerState2 = BouncerState2.Loading(false),
    val result: BouncerResult = BouncerResult.Dismissed,
    val loginProperties: LoginProperties? = null,
    val bouncerParameters: BouncerParameters? = null,
    val challengeState: ChallengeState = ChallengeState.UNKNOWN,
    val phoneNumber: String? = null
)

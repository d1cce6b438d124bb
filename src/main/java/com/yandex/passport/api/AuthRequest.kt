package com.yandex.passport.api

import com.yandex.passport.internal.ResultSource

/**
 * Only trackId is optional; environment and the three flags are always set.
 */
interface AuthRequest : ResultSource {
    val environment: EnvironmentValue
    val trackId: String?
    val isSocialAllowed: Boolean
    val isPhoneAllowed: Boolean
    val isUpgradeRequired: Boolean
}

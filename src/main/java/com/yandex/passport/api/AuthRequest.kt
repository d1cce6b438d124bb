package com.yandex.passport.api

import com.yandex.passport.internal.ResultSource

/**
 * Only origin is optional; environment and the three flags are always set.
 */
interface AuthRequest : ResultSource {
    val environment: EnvironmentValue
    val isShowSkipButton: Boolean
    val isShowSettingsButton: Boolean
    val isFinishWithoutDialogOnError: Boolean
    val origin: String?
}

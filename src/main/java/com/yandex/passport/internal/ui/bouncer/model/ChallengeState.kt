package com.yandex.passport.internal.ui.bouncer.model

/**
 * Where the bouncer's challenge stands. The tree sets no other state than the initial one.
 */
internal enum class ChallengeState {
    UNKNOWN,
}

package com.yandex.passport.internal.ui.challenge.logout

import com.yandex.passport.internal.ui.challenge.ChallengeScreen

/**
 * Graph of the logout screen: its challenge UI and web slab over the [LogoutActivityModule]'s activity.
 */
internal interface LogoutActivityComponent : ChallengeScreen

package com.yandex.passport.internal.ui.challenge.changecurrent

import com.yandex.passport.internal.ui.challenge.ChallengeScreen

/**
 * Graph of the account switch screen: its challenge UI and web slab over the
 * [SetCurrentAccountActivityModule]'s activity.
 */
internal interface SetCurrentAccountActivityComponent : ChallengeScreen

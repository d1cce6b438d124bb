package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.internal.entities.Uid
import kotlinx.coroutines.flow.Flow

/**
 * One challenge run for one account: started once, its actions read from [flow], released when
 * the screen moves to another account.
 */
internal interface ChallengeModel {
    val uid: Uid
    val flow: Flow<ChallengeViewModel.ChallengeAction>

    fun start()

    fun release()
}

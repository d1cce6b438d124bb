/*
 * Feeds BouncerAction2 wishes from views and web callbacks into one shared flow that consumers
 * read through wishes. postWish emits at once or falls back to a coroutine, and
 * wireChallengeResult turns a challenge's awaited result into an OnChallengeResult wish.
 */
package com.yandex.passport.internal.ui.bouncer

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.common.coroutine.createScope
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.common.web.WebAuthDelegate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import app.store.WishSource

internal class BouncerWishSource(activity: ComponentActivity) : WishSource<BouncerAction2> {
    /**
     * Created with no replay or buffer, so each wish reaches only the collectors subscribed when
     * it is emitted.
     */
    private val wishFlow = MutableSharedFlow<BouncerAction2>()
    override val wishes: SharedFlow<BouncerAction2> get() = wishFlow.asSharedFlow()
    private val scope = activity.lifecycleScope.createScope()

    fun postWish(wish: BouncerAction2) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "new wish $wish")
        }
        // When collectors cannot take the wish without suspending, tryEmit returns false, so emit
        // runs in a coroutine instead.
        if (!wishFlow.tryEmit(wish)) {
            scope.launch {
                wishFlow.emit(wish)
            }
        }
    }

    fun wireChallengeResult(uid: Uid, data: WebAuthDelegate<Boolean>): WebAuthDelegate<Boolean> {
        scope.launch {
            val hadChallenge = data.result.await()
            wishFlow.emit(BouncerAction2.OnChallengeResult(uid, hadChallenge))
        }
        return data
    }
}

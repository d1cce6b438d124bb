/*
 * Keeps at most one challenge model per view model and hands out its action flow. Binding again
 * with the same uid reuses the running model, while a different uid releases the old model and
 * starts a new one. Subclasses supply the model, and it is released when the view model is
 * cleared.
 */
package com.yandex.passport.internal.ui.challenge

import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.common.web.WebAuthDelegate
import kotlinx.coroutines.flow.Flow
import app.log.LogLevel2
import app.log.Logger2

internal abstract class ChallengeViewModel : ViewModel() {
    private var model: ChallengeModel? = null

    /**
     * The field is copied to a local so the null check smart-casts; e.g. bind(A) twice returns the
     * same flow without restarting the model.
     */
    fun bind(uid: Uid): Flow<ChallengeAction> {
        val model = model

        if (model != null) {
            if (model.uid == uid) {
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel2.DEBUG, null, "Old model reused")
                }
                return model.flow
            }

            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Uids not match: ${model.uid} != $uid")
            }
            model.release()
        }

        return createModel(uid).also {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "New model created")
            }
            // start() runs only for a newly created model, so a reused model is never started
            // twice.
            this.model = it
            it.start()
        }.flow
    }

    protected abstract fun createModel(uid: Uid): ChallengeModel

    override fun onCleared() {
        model?.release()
        model = null
        super.onCleared()
    }

    /**
     * Web carries a delegate with a boolean outcome, Result carries the final boolean, and
     * Dismissed has no data.
     */
    sealed interface ChallengeAction {
        data class Web(val data: WebAuthDelegate<Boolean>) : ChallengeAction
        data class Result(val result: Boolean) : ChallengeAction
        object Dismissed : ChallengeAction
    }
}

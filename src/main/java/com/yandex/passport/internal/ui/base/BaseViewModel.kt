/*
 * Shared base for screen view models: it exposes an error event and a progress flag, and owns
 * asynchronous work so that work can be stopped when the model is cleared. Interactions registered
 * here send their errors into errorCodeEvent and their loading state into the progress counter.
 * Cancellables are kept either in one group or under integer keys. onCleared cancels both sets and
 * clears every registered interaction.
 */
package com.yandex.passport.internal.ui.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import com.yandex.passport.internal.interaction.BaseInteraction
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.CancelableGroup
import com.yandex.passport.legacy.async.CancelableMap

open class BaseViewModel : ViewModel() {

    val errorCodeEvent = SingleLiveEvent<EventError>()

    val showProgressData = NotNullMutableLiveData.create(false)

    private val compositeCanceller = CancelableGroup()
    private val uniqueCancellers = CancelableMap()
    /**
     * Remembers every key passed to addUniqueCanceller so that onCleared can cancel each one;
     * cancelUnique does not remove keys from this set.
     */
    private val uniqueKeys = java.util.HashSet<Int>()

    private var currentProgresses = 0
    private val interactionList = java.util.ArrayList<BaseInteraction>()

    override fun onCleared() {
        super.onCleared()
        compositeCanceller.cancelAll()
        for (key in uniqueKeys) {
            uniqueCancellers.cancel(key)
        }
        uniqueKeys.clear()
        for (interaction in interactionList) {
            interaction.clear()
        }
    }

    @CallSuper
    open fun onSaveState(outState: Bundle) {
        // do nothing
    }

    @CallSuper
    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // do nothing
    }

    // Progress stays visible while at least one caller still reports work in flight.
    fun onProgress(isProgress: Boolean) {
        if (isProgress) {
            currentProgresses++
        } else {
            // Floors the count at zero so an unmatched false cannot push it negative; for example
            // true, false, false leaves 0, not -1.
            if (currentProgresses > 0) {
                currentProgresses--
            }
        }
        // postValue allows calls from a background thread; the flag stays true while the count is
        // above zero.
        showProgressData.postValue(currentProgresses > 0)
    }

    fun <T : BaseInteraction> registerInteraction(interaction: T): T {
        interactionList.add(interaction)
        interaction.errorEvent.observeForever { error: EventError? -> errorCodeEvent.setValue(error) }
        interaction.loading.observeForever { loading: Boolean -> onProgress(loading) }
        return interaction
    }

    fun addCanceller(canceller: Cancelable) {
        compositeCanceller.add(canceller)
    }

    fun addUniqueCanceller(key: Int, canceller: Cancelable) {
        uniqueCancellers.put(key, canceller)
        uniqueKeys.add(key)
    }

    fun cancelUnique(key: Int) {
        uniqueCancellers.cancel(key)
    }

    fun onError(error: EventError) {
        errorCodeEvent.postValue(error)
    }
}

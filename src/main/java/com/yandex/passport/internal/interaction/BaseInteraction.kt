/*
 * Base for background interactions: it exposes a loading flag that starts false and an error
 * event, and it keeps every registered task so that one call to clear() can cancel them all.
 */
package com.yandex.passport.internal.interaction

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.legacy.async.Cancelable
import com.yandex.passport.legacy.async.CancelableGroup

abstract class BaseInteraction {

    private val cancellables = CancelableGroup()
    @JvmField
    val loading: MutableLiveData<Boolean> = NotNullMutableLiveData.create(false)
    @JvmField
    val errorEvent = SingleLiveEvent<EventError?>()

    protected fun addCancellable(cancelable: Cancelable): Cancelable {
        cancellables.add(cancelable)
        return cancelable
    }

    /**
     * Cancels every task that was passed to addCancellable. Subclasses that override this must
     * call the base version, or their pending work keeps running.
     */
    @CallSuper
    fun clear() {
        cancellables.cancelAll()
    }
}

package app.session

import androidx.annotation.AnyThread

interface SessionObservable {
    fun isSessionPending(): Boolean
    /**
     * Observers may be added or removed from any thread.
     */
    @AnyThread
    fun addObserver(observer: SessionStartObserver)
    @AnyThread
    fun removeObserver(observer: SessionStartObserver)
    fun getSessionId(): String
}

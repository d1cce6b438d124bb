package app.session

import android.content.Intent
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
    /**
     * An intent that reopens the activity with a link starts a new session on the next
     * foregrounding; other intents keep the current one.
     */
    fun onNewIntent(intent: Intent?)
}

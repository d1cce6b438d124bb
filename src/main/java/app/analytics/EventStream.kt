/*
 * Holds the latest published event list, and new subscribers receive it at once. Serialization
 * lets publish be called from any thread.
 */
package app.analytics

import io.reactivex.Observable
import androidx.annotation.AnyThread

class EventStream {
    private val events = io.reactivex.subjects.BehaviorSubject.create<List<SchemataEvent>>().toSerialized()
    fun getEvents(): Observable<List<SchemataEvent>> {
        return events
    }

    @AnyThread
    fun publish(events: List<SchemataEvent>) {
        this@EventStream.events.onNext(events)
    }
}

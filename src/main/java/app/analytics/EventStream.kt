package app.analytics

import ak.Observable
import androidx.annotation.AnyThread

class EventStream {
    private val events = al.a_2.create<List<SchemataEvent>>().toSerialized()
    fun getEvents(): Observable<List<SchemataEvent>> {
        return events
    }

    @AnyThread
    fun publish(events: List<SchemataEvent>) {
        this@EventStream.events.onNext(events)
    }
}

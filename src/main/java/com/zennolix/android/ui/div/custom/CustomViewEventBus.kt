/*
 * Publishes custom-view events to subscribers of events. Each sender id gets through only once for
 * the bus's lifetime, and later posts with that id are dropped whatever their event.
 */
package com.zennolix.android.ui.div.custom

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.annotation.MainThread

@MainThread
class CustomViewEventBus {

    private val subject = PublishSubject.create<DivCustomViewEvent>()
    /**
     * Ids are kept forever, so each one counts once per bus instance.
     */
    private val sentSenderIds = hashSetOf<Any>()

    /**
     * hide() keeps subscribers from casting back to the subject and emitting.
     */
    val events: Observable<DivCustomViewEvent> = subject.hide()

    fun post(senderId: Any, event: DivCustomViewEvent) {
        if (sentSenderIds.add(senderId)) {
            subject.onNext(event)
        }
    }
}

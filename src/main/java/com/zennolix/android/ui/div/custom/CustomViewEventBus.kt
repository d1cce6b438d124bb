package com.zennolix.android.ui.div.custom

import ak.o_2
import al.d_2
import androidx.annotation.MainThread

@MainThread
class CustomViewEventBus {

    private val subject = d_2.F0<DivCustomViewEvent>()
    private val sentSenderIds = hashSetOf<Any>()

    val events: o_2<DivCustomViewEvent> = subject.P()

    fun post(senderId: Any, event: DivCustomViewEvent) {
        // Each senderId posts at most once. The set is never cleared, so later events from that
        // sender are dropped.
        if (sentSenderIds.add(senderId)) {
            subject.onNext(event)
        }
    }
}

/*
 * Maps slot ids to a shared secret-path reference plus the JsBridge bound to that id, and finds an
 * id by the reference's current value. Slot2 relays one connection's incoming strings through its
 * own subject, so close() can cut them off by disposing that subscription. It then counts as
 * closed once that relay is disposed or its outgoing subject has finished or failed.
 */
package com.zennolix.platform.ktor

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import app.jsbridge.JsBridge
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import io.ktor.http.cio.websocket.CloseReason

class SlotManager {
  internal val slots =
    ConcurrentHashMap<String, Pair<AtomicReference<String>, JsBridge>>()

  /**
   * При повторной регистрации слота с идентификатором [slotId]
   * ранее зарегистрированное значение [JsBridge] сбрасывается
   * вместе со всеми обработчиками.
   *
   * Если в ситуации повторной регистарции слота [bridge] имеет
   * то же значение, что и сброшенное, то оно не будет сброшено.
   */
  fun registerSlot(
    slotId: String,
    secretPathRef: AtomicReference<String>,
    bridge: JsBridge)
  {
    // Removing first resets the old bridge before the new pair is stored; identity (!==), not
    // equals, decides whether reset is skipped.
    slots.remove(slotId)?.second?.let { previousBridge ->
      if (previousBridge !== bridge) previousBridge.reset()
    }
    slots[slotId] = secretPathRef to bridge
  }

  /**
   * Reads each reference live, so a path changed through the shared AtomicReference matches
   * without re-registering; returns the first hit in map order, or null.
   */
  fun findSlotId(secretPath: String): String? {
    for ((id, pair) in slots) {
      if (pair.first.get() == secretPath) return id
    }
    return null
  }

  class Slot2(
    private val id: String,
    incoming: Observable<String>,
    val outgoingFrames: Subject<String>)
  {
    private val incomingSubject = PublishSubject.create<String>()
    /**
     * Subscribes to the source as soon as the slot is constructed.
     */
    private val incomingSubscription = incoming.subscribe(
      incomingSubject::onNext,
      incomingSubject::onError,
      incomingSubject::onComplete
    )
    val incoming = incomingSubject.hide()

    /**
     * Stays NORMAL unless close gets a code; close(null) keeps the earlier one.
     */
    @Volatile var closeReason: Short = CloseReason.Codes.NORMAL.code
      private set

    fun close(closeReason: Short? = null) {
      if (closeReason != null) this.closeReason = closeReason
      incomingSubscription.dispose()
    }

    val isClosed: Boolean
      get() = incomingSubscription.isDisposed() || outgoingFrames.hasComplete() || outgoingFrames.hasThrowable()

    /**
     * Slots are equal by id alone, whatever their streams.
     */
    override fun equals(other: Any?): Boolean {
      return this === other || other is Slot2 && id == other.id
    }

    override fun hashCode(): Int {
      return id.hashCode()
    }
  }

  class UnknownSlotException : Exception {
    constructor(slotId: String) : super("no slot with id $slotId registered")
    constructor() : super("invalid secret")
  }
}

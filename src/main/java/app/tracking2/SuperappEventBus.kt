package app.tracking2

class SuperappEventBus {
    private var buffering = false
    private var listener: ((SuperappEvent<*>) -> Unit)? = null
    /**
     * One event per class: a later post replaces the earlier one and moves to the end, keeping
     * post order.
     */
    private val actualEvents: MutableMap<Class<*>, SuperappEvent<*>> = LinkedHashMap()
    private val pendingEvents: MutableMap<Class<*>, SuperappEvent<*>> = LinkedHashMap()

    /**
     * Сохранить новое значение в [map], также переносит в конец коллекции
     */
    private fun putLatest(map: MutableMap<Class<*>, SuperappEvent<*>>, event: SuperappEvent<*>) {
        map.remove(event::class.java)
        map[event::class.java] = event
    }

    /**
     * Добавить событие в шину
     */
    fun post(event: SuperappEvent<*>) {
        val listener = this.listener

        // Until flush, events wait in pendingEvents instead of reaching the listener.
        if (buffering || listener == null) {
            putLatest(actualEvents, event)
            putLatest(pendingEvents, event)
        } else {
            // Non-reusable events delivered directly are not kept for snapshots.
            if (event.isReusable) {
                putLatest(actualEvents, event)
            }
            listener.invoke(event)
        }
    }

    /**
     * Отправить все события из контейнера
     */
    fun flush() {
        buffering = false
        for (event in pendingEvents.values) {
            // With no listener, pending events are dropped, because the map is cleared below.
            val listener = this.listener ?: continue
            listener(event)
        }
        // очищаем контейнер, чтобы не отправлять события повторно
        pendingEvents.clear()
    }


    /**
     * Сделать снимок текущего состояния событий
     */
    fun snapshot(): List<SuperappEvent<*>> {
        // в отложенных остаются только события, которые нужно отправить после загрузки
        pendingEvents.values.retainAll { it.keepOnLoad }
        if (actualEvents.isEmpty()) {
            return emptyList()
        }
        // Copied before pruning, so the caller still gets non-reusable events this once.
        val events = actualEvents.values.toList()
        // повторно используются только переиспользуемые события
        actualEvents.values.retainAll { it.isReusable }

        return events
    }

    /**
     * Установить слушателя событий из шины
     */
    fun setListener(listener: ((SuperappEvent<*>) -> Unit)?) {
        this.listener = listener
        // A new listener starts buffering, so it gets events only after flush.
        buffering = true
    }
}

/*
 * Base for handlers that serve several bridge methods from one class. Subclasses fill a map from
 * method name to function in registerHandlers, and createResult dispatches each call by its method
 * name. Registration runs lazily, once, the first time the method list is read or a call is made.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonValue

abstract class HandlerGroup<Params : BaseHandler.HandlerParams>
private constructor(
    private val handlers: HashMap<String, (Params?) -> io.reactivex.Maybe<out JsonValue>>,
    getParams: () -> Params
) : BaseHandler<Params>(handlers.keys, getParams) {

    constructor(getParams: () -> Params)
        : this(HashMap(), getParams)

    private @Volatile var initialized = false

    override val methods: Collection<String> get() {
        ensureInitialized()
        return super.methods
    }

    /**
     * A name with no registered function gives a failed Maybe carrying an IllegalStateException
     * rather than throwing.
     */
    protected final override fun createResult(method: String, params: Params?): io.reactivex.Maybe<out JsonValue> {
        ensureInitialized()
        return handlers[method]?.invoke(params)
            ?: io.reactivex.Maybe.error(IllegalStateException("method \"$method\" not found in handler group"))
    }

    /**
     * Registers the handlers once, before the methods are listed or invoked.
     */
    protected fun ensureInitialized() {
        // Double-checked locking: the volatile flag skips the lock after setup, and the second
        // check inside the lock stops two threads from both registering.
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    registerHandlers(HandlerRegistry(handlers))
                    initialized = true
                }
            }
        }
    }

    protected abstract fun registerHandlers(registry: HandlerRegistry<Params>)

    class HandlerRegistry<Params : BaseHandler.HandlerParams>(
        val handlers: HashMap<String, (Params?) -> io.reactivex.Maybe<out JsonValue>>
    )
}

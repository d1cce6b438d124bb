/*
 * Delegates everything to the wrapped facade, calling onFacadeDetached at construction and
 * onFacadeAttached just before destroy.
 */
package com.zennolix.android.model.webapp

class RegisteredFacade(
    private val facade: WebAppFacade,
    private val container: WebAppFacadeListener
) : WebAppFacade by facade {

    init {
        container.onFacadeDetached(facade)
    }

    override fun destroy() {
        container.onFacadeAttached(facade)
        facade.destroy()
    }
}

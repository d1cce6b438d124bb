/*
 * Callback pair for a WebAppFacade being attached or detached.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread

@AnyThread
interface WebAppFacadeListener {
    fun onFacadeAttached(facade: WebAppFacade)

    fun onFacadeDetached(facade: WebAppFacade)
}

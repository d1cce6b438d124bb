/*
 * Callbacks MainUiObserverHub delivers when the main UI appears or goes away.
 */
package com.zennolix.android.ui.common.base

import androidx.annotation.MainThread

interface UiContextObserver {
    @MainThread
    fun onContextAvailable(rootUi: RootUi)

    @MainThread
    fun onContextUnavailable()
}

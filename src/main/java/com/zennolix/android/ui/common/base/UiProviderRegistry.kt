/*
 * Maps string ids to tab UI providers and builds a RootUi for an id on demand, with a separate
 * default factory for entries that have no registered provider.
 */
package com.zennolix.android.ui.common.base

import app.navigation.TabUiProvider
import com.zennolix.android.ui.main.MainActivity
import navigation.StackEntry
import java.util.HashMap

class UiProviderRegistry(private val defaultProvider: (StackEntry?) -> RootUi) {

    private val providers = HashMap<String, TabUiProvider>()

    fun registerProvider(id: String, provider: TabUiProvider) {
        // Registering an existing id replaces the earlier provider.
        providers[id] = provider
    }

    fun getDefaultUi(childStackEntry: StackEntry?): RootUi {
        return defaultProvider(childStackEntry)
    }

    fun createUi(id: String, activity: MainActivity, childStackEntry: StackEntry): RootUi? {
        // An unregistered id yields null; getDefaultUi is the separate path for the default UI.
        return providers[id]?.createUi(activity, childStackEntry)
    }

    fun unregisterProvider(id: String) {
        providers.remove(id)
    }
}

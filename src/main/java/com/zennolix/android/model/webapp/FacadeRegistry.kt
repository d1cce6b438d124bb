/*
 * Keeps the registered facades and pushes config changes to them. onFacadeDetached stores a facade
 * under its progress key unless that key is taken, and onFacadeAttached removes whatever entry is
 * stored under that key. RegisteredFacade calls these two methods on construction and on destroy.
 * Every access locks on the facades array, so updates, queries and registration can come from any
 * thread.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import androidx.collection.SparseArrayCompat
import com.zennolix.android.model.calibrator.WebAppConfig

@AnyThread
class FacadeRegistry : WebAppFacadeListener {
    /**
     * Facades are keyed by their progress value, and at most one facade is kept per key.
     */
    private val facades = SparseArrayCompat<WebAppFacade>()

    fun updateFacades(
        configPrev: WebAppConfig?,
        configCurrent: WebAppConfig?,
        isConfigsUpdate: Boolean,
        isReload: Boolean,
        isEnvInfoChanged: Boolean,
    ) {
        synchronized(facades) {
            for (i in 0 until facades.size()) {
                val facade = facades.valueAt(i)
                val facadeState = facade.stateHolder
                val needsReload = !facadeState.isLoaded && !facadeState.isUpdating
                // The comparison is by identity, so a new config instance counts as a change even
                // if its content is equal; an unchanged config is still applied when the facade is
                // neither loaded nor updating.
                if (configCurrent != null && (configCurrent !== configPrev || needsReload)) {
                    // full reload on configs update or when env info changed together with the config,
                    // otherwise just switch to the config
                    if (isConfigsUpdate || (isEnvInfoChanged && configPrev !== configCurrent)) {
                        facade.reloadConfig(configCurrent, false)
                    } else {
                        facade.switchConfig(configCurrent, false)
                    }
                } else if (facade.isReady) {
                    // only if webapp is ready for interact
                    if (isReload) {
                        val currentConfig = facade.config
                        if (currentConfig != null) {
                            facade.reloadConfig(currentConfig, false)
                        }
                    } else if (isConfigsUpdate) {
                        facade.postEvent(WebAppMessageType.DATA_UPDATE.withoutParams())
                    }
                }
            }
        }
    }

    /**
     * True as soon as one facade is neither loaded nor updating; an empty registry gives false.
     */
    fun hasLoadingFacade(): Boolean {
        synchronized(facades) {
            for (i in 0 until facades.size()) {
                val state = facades.valueAt(i).stateHolder
                if (!state.isLoaded && !state.isUpdating) {
                    return true
                }
            }
        }
        return false
    }

    override fun onFacadeAttached(facade: WebAppFacade) {
        synchronized(facades) {
            facades.remove(facade.progress)
        }
    }

    override fun onFacadeDetached(facade: WebAppFacade) {
        synchronized(facades) {
            // On a duplicate progress key, the facade already stored is kept.
            facades.putIfAbsent(facade.progress, facade)
        }
    }
}

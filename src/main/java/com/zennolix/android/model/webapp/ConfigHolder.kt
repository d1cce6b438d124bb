package com.zennolix.android.model.webapp

import androidx.annotation.WorkerThread
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.model.calibrator.WebAppConfig

/**
 * Caches the config named configName and pushes it to one facade.
 */
class ConfigHolder(private val configs: Configs, val configName: String) : ConfigState {
    /**
     * Volatile so isDataReady sees the latest value written from any thread.
     */
    @Volatile private var cachedConfig: WebAppConfig? = null

    override val isDataReady: Boolean
        get() = cachedConfig != null

    fun setConfig(config: WebAppConfig?) {
        cachedConfig = config
    }

    /**
     * True when an explicit reload, an env info change, a missing cached config or a facade
     * neither loaded nor updating requires work.
     */
    fun needsReload(isReload: Boolean, isEnvInfoChanged: Boolean, facade: WebAppFacade): Boolean {
        return isReload || isEnvInfoChanged || !isDataReady ||
            !(facade.stateHolder.isLoaded || facade.stateHolder.isUpdating)
    }

    @WorkerThread
    fun reloadConfig(
        isUpdate: Boolean,
        isReload: Boolean,
        isEnvInfoChanged: Boolean,
        facade: WebAppFacade
    ) {
        if (isEnvInfoChanged) {
            // drop the cached config so it is loaded again
            cachedConfig = null
        }

        // blockingGet blocks the calling thread, which is why this runs on a worker thread.
        val config = when {
            // nothing cached yet
            cachedConfig == null -> configs.loadConfigByName(configName).blockingGet()
            // fetch the config again, falling back to the cached one
            isUpdate -> configs.observeConfigByName(configName).blockingGet() ?: cachedConfig
            // use cached value
            else -> cachedConfig
        }

        val facadeState = facade.stateHolder
        val needsReload = !facadeState.isLoaded && !facadeState.isUpdating
        if (config != null && (config !== cachedConfig || needsReload)) {
            // full reload on update or when env info changed together with the config,
            // otherwise just switch to the config
            val finalUpdate = isUpdate || (isEnvInfoChanged && config !== cachedConfig)
            // Must stay after finalUpdate, which compares against the previous cached value.
            cachedConfig = config
            if (finalUpdate) {
                facade.reloadConfig(config, false)
            } else {
                facade.switchConfig(config, false)
            }
        } else if (facade.isReady) {
            // only if webapp is ready for interact
            if (isReload) {
                val currentConfig = facade.config
                if (currentConfig != null) {
                    facade.reloadConfig(currentConfig, false)
                }
            } else if (isUpdate) {
                facade.postEvent(WebAppMessageType.DATA_UPDATE.withoutParams())
            }
        }
    }
}

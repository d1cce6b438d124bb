/*
 * Caches a comma-joined list of config names and rebuilds it only when the configs map is a
 * different instance from the last one seen.
 */
package com.zennolix.android.model.calibrator

import app.di.AppComponent3

class ConfigNamesProvider(private val module: AppComponent3) {
  private var cachedNames: String = ""
  private var lastConfigs: Map<String, WebAppConfig>? = null

  fun getConfigNames(): String  {
    val configs = module.appConfigs.getConfigsByName()

    if (configs !== lastConfigs) {
      lastConfigs = configs
      cachedNames = configs.values.joinToString(",") {
        it.name
      }
    }
    return cachedNames
  }
}

/*
 * Reports whether config data is available; ConfigHolder answers true once it has cached a config.
 */
package com.zennolix.android.model.webapp

interface ConfigState {
    val isDataReady: Boolean
}

/*
 * Exposes the stored local server port as server settings; reads and writes go straight to prefs.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.data.Prefs
import app.jsbridge.ServerBridgeFactory

class PrefsAdapter(private val prefs: Prefs) : ServerBridgeFactory.ServerSettings {
    override var port: Int
        get() = prefs.ktorLocalPort
        set(port) {
            prefs.ktorLocalPort = port
        }
}

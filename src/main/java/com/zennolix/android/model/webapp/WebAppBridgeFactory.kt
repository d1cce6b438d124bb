/*
 * Declares the factory that builds the bridge's parameter factory for a web app, plus fixed string
 * lists for bridge features.
 */
package com.zennolix.android.model.webapp

import android.graphics.Rect
import app.webview.AssetSource
import app.webview.JsBridge

interface WebAppBridgeFactory {
    object WebAppFeatures {
        /**
         * Bridge method names, kept as a fixed read-only list.
         */
        val supportedMethods = listOf(
            "calibratedNavigation",
            "pubsub",
            "shopSubscriptions",
            "splCartChange",
            "splCartChangeWoC",
            "widget.subscriptions",
            "webAppHeader"
        )
        val knownIssueKeys = listOf(
            "EDADEALANDROID-2020",
            "EDADEALCB-678-doubleonly",
            "EDADEALANDROID-2102",
            "EDADEALANDROID-2230",
            "EDADEALANDROID-2295",
            "EDADEALANDROID-2485",
        )
    }

    /**
     * Takes the app's asset config, its viewport rectangle, the allowed method names and a
     * ResultSource.
     */
    fun createBridge(
        config: AssetSource,
        viewport: Rect,
        methods: Collection<String>,
        navigationInfoProvider: ResultSource
    ): JsBridge.ParamsFactory
}

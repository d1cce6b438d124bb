/*
 * Declares a web app controller: bridge name, config JSON, boolean events, view binding and
 * readiness. The annotations mark which thread each call expects.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import app.webapp.WebAppScreen
import com.zennolix.android.model.calibrator.WebAppConfig

interface WebAppController2 {

    fun getBridgeName(): String

    @AnyThread
    fun buildConfigJson(config: WebAppConfig): String

    @WorkerThread
    fun sendEvent(name: String, value: Boolean)

    @MainThread
    fun bindView(view: WebAppScreen)

    fun isReady(): Boolean
}

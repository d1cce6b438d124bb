package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import app.webview.JsonValue

/**
 * Implementations may be called from any thread.
 */
interface ResultSource {
    /**
     * Returns the current data as a JSON value.
     */
    @AnyThread
    fun getResult(): JsonValue
}

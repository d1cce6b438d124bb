package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

/**
 * Provides information about the web browser engine used by web apps.
 */
interface WebAppSessionSource {
    @get:AnyThread
    val engineName: String

    /**
     * Main thread only; unlike session, this always yields a value.
     */
    @get:MainThread
    val currentSession: EngineInfo

    @get:AnyThread
    val session: EngineInfo?

    @MainThread
    fun refreshSession(): Unit

    @AnyThread
    fun setRegexp(regexp: String)
}

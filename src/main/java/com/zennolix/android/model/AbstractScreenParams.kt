/*
 * Base for screen parameters. Subclasses supply paramsString, and getContextParams URL-encodes it
 * into a single context_url_path entry, logging the map when crash logging is enabled.
 */
package com.zennolix.android.model

import android.util.Log
import app.util.CrashLogger
import app.util.urlEncode

abstract class AbstractScreenParams {

    abstract val paramsString: String

    open fun getContextParams(): Map<String, String> {
        val params = mapOf(
            "context_url_path" to encode(paramsString)
        )
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val message = "AdScreenParams -> $params"
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        return params
    }

    private fun encode(paramsString: String): String {
        return paramsString.urlEncode()
    }

    /**
     * Drops blank values and joins the rest as key=value with &, without encoding them. For
     * example, city "Oslo" and x " " give "city=Oslo".
     */
    protected fun buildQuery(params: Map<String, String>): String {
        return params
            .filterValues { !it.isBlank() }
            .entries
            .joinToString(separator = "&") { "${it.key}=${it.value}" }
    }
}

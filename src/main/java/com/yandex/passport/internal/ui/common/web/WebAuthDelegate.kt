package com.yandex.passport.internal.ui.common.web

import kotlinx.coroutines.Deferred

/**
 * A delegate that handles url loading, listens to and process authorization events.
 * It can help to hide details of used api and decide whether or not process a callbacks from a web-view.
 */
internal interface WebAuthDelegate<D> {
    /**
     * BaseWebResultHandler completes this in handleReturnUrl with the value from parseResult.
     */
    val result: Deferred<D>
    fun getBaseUrl(): String
    fun getCancelUrl(): String
    fun onPageStarted(url: String)
    fun shouldOverrideUrlLoading(url: String): Boolean
    /**
     * Returns a Boolean that BaseWebResultHandler always leaves false.
     */
    fun handleError(error: WebErrorType): Boolean
    fun handleReturnUrl(returnUrl: String)
    fun matchesBaseUrl(currentUrl: String): Boolean
    fun isFinished(): Boolean
    fun isCancelable(): Boolean

    enum class WebErrorType {
        SSL, NETWORK, UNKNOWN
    }
}

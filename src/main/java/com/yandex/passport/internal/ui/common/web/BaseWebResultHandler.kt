/*
 * Turns a return url into a result of type D through the subclass's parseResult, completes the
 * deferred result with it once, and then notifies the subscribed listeners. A url matches the base
 * url when both host and path are equal. Errors are never claimed as handled, and url loading is
 * never overridden.
 */
package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.common.url.getQueryParameter
import com.yandex.passport.common.url.host
import com.yandex.passport.common.url.path
import kotlinx.coroutines.CompletableDeferred

internal abstract class BaseWebResultHandler<D : Any> : WebAuthDelegate<D> {

    private val listeners = mutableSetOf<(D) -> Unit>()
    override val result: CompletableDeferred<D> = CompletableDeferred()

    /**
     * Listeners are kept in a set, so subscribing the same lambda twice registers it once. Closing
     * the returned resource unsubscribes it.
     */
    fun subscribe(block: (D) -> Unit): CloseableResource {
        listeners += block
        return CloseableResource { removeListener(block) }
    }

    private fun removeListener(block: (D) -> Unit) {
        listeners -= block
    }

    private var finished: Boolean = false

    override fun isFinished(): Boolean = finished

    override fun handleError(error: WebAuthDelegate.WebErrorType): Boolean {
        return false
    }

    override fun onPageStarted(url: String) {
    }

    override fun handleReturnUrl(returnUrl: String) {
        val parsed = parseResult(returnUrl)
        // complete returns false once a result exists, so a later return url neither replaces the
        // result nor notifies listeners again.
        if (result.complete(parsed)) {
            finished = true
            // A copy is iterated so that a listener can close its own subscription during
            // notification.
            listeners.toList().forEach { it(parsed) }
        }
    }

    protected abstract fun parseResult(returnUrl: String): D

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        onPageStarted(url)
        return false
    }


    override fun matchesBaseUrl(currentUrl: String): Boolean {
        return getBaseUrl().host == currentUrl.host && getBaseUrl().path == currentUrl.path
    }

    /** True when the url's "status" query parameter equals "ok". */
    protected fun String.checkStatus(): Boolean {
        val status = getQueryParameter(STATUS)
        return status == STATUS_OK
    }

    protected companion object {
        const val STATUS = "status"
        const val STATUS_OK = "ok"
    }
}

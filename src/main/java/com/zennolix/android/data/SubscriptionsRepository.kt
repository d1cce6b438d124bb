/*
 * Loads the user's subscriptions for a widget. It reads a stored JSON blob from web storage to
 * decide whether adult content is allowed, then requests subscriptions from the search API with
 * that flag. The response is mapped into SubscriptionWidgetItem objects, and each outcome is
 * reported to the widget reporter. The chain blocks until it finishes, so callers must run it off
 * the main thread.
 */
package com.zennolix.android.data

import io.reactivex.Single
import androidx.annotation.WorkerThread
import app.cart.Side
import app.util.TextFormatter
import app.util.causeChain
import app.util.fromJsonString
import app.util.parseEnum
import app.widget2.WidgetReporter
import com.zennolix.android.dto.SubscriptionsResponse
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.ui.widget.SubscriptionWidgetItem
import com.zennolix.platform.HttpResponseError
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.Response
import okhttp3.ResponseBody
import webstorage.WebStorage2

class SubscriptionsRepository(
    private val searchApi: SearchApi,
    private val edWebStorage: WebStorage2,
    private val moshi: Moshi,
    private val widgetManager: WidgetReporter
) {

    private val responseAdapter = moshi.adapter(SubscriptionsResponse::class.java)

    @WorkerThread
    fun loadSubscriptions(): List<SubscriptionWidgetItem> {
        // A missing stored value falls back to false. doOnError sits before the parse step, so it
        // reports only failures from storage or the request, and it does so without a raw
        // response. Parse failures are reported inside parseSubscriptions together with the
        // response, so they are not reported twice.
        return edWebStorage.getAsync(STORE_KEY)
            .map(::parseAdultContentAllowed)
            .switchIfEmpty(Single.just(false))
            .flatMap(::requestSubscriptions)
            .doOnError(::reportUnhandledError)
            .map(::parseSubscriptions)
            .blockingGet()
    }

    /**
     * An empty string, a container without store, or a store without the flag all yield false.
     */
    private fun parseAdultContentAllowed(json: String): Boolean {
        val container = json.takeIf { it.isNotEmpty() }?.let {
            moshi.adapter(StoreContainer::class.java).fromJsonString(it)
        }
        return container?.store?.adultContentAllowed ?: false
    }

    private fun parseSubscriptions(response: retrofit2.Response<ResponseBody>): List<SubscriptionWidgetItem> {
        val rawResponse = response.raw()
        try {
            // Retrofit leaves body null for non-successful responses, and that case becomes an
            // HttpResponseError here.
            val body = response.body() ?: throw HttpResponseError(rawResponse)
            val subscriptions = body.use { responseAdapter.fromJson(it.source()) }
                ?: throw JsonDataException("Unable to parse subscriptions response")
            return subscriptions.subscriptions.values.map { item ->
                SubscriptionWidgetItem(
                    recordId = item.recordId,
                    title = item.title,
                    image = item.images?.filter,
                    minPrice = item.minPriceData?.let {
                        // Prices arrive in minor units and are divided by 100, so 12990 becomes
                        // 129.9. An unparsable currency position falls back to Side.default.
                        // Without minPriceData, the plain minPrice is formatted with no currency.
                        TextFormatter.formatPrice(it.value.toFloat() / 100, it.meta.currency, it.meta.currencyPosition.parseEnum<Side>() ?: Side.default)
                    } ?: item.minPrice?.let {
                        TextFormatter.formatPrice(it.toFloat() / 100)
                    },
                    newDocs = item.newDocs,
                    totalDocs = item.totalDocs,
                    maxDiscount = item.maxDiscount ?: 0,
                    params = item.params
                )
            }.also {
                logSuccess(rawResponse)
            }
        } catch (e: Exception) {
            // Reports the error with the raw response, then rethrows it so that blockingGet fails
            // for the caller.
            reportError(e, rawResponse)
            throw e
        }
    }

    private fun requestSubscriptions(adultContentAllowed: Boolean) = searchApi.getSubscriptions(adultContentAllowed)

    private fun reportUnhandledError(e: Throwable) {
        reportError(e, null)
    }

    private fun reportError(e: Throwable, rawResponse: Response?) {
        widgetManager.reportLoadError("subscriptions", e.causeChain(), rawResponse)
    }

    private fun logSuccess(rawResponse: Response) {
        widgetManager.reportLoaded("subscriptions", rawResponse.request.url.toString())
    }

    @JsonClass(generateAdapter = true)
    data class StoreContainer(val store: Store?)

    @JsonClass(generateAdapter = true)
    data class Store(val adultContentAllowed: Boolean?)

    companion object {
        private const val STORE_KEY = "p-root.pRoot_[[STORE]]"
    }

}

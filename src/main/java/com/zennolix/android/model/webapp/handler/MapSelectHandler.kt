/*
 * Serves "ui.mapSelect". It validates a retailer UUID and its options, opens a map screen for that
 * retailer on the UI thread, and returns a Maybe that finishes only when the map navigation
 * reports back. The returned MaybeSubject is shared with a MapResultObserver, which is installed
 * as the screen's result consumer. The observer turns a picked shop or retailer into a JSON result
 * and a CancelSignal into a CancelByUser error. Anything else, or a dispose before any result,
 * becomes an UnknownError.
 */
package com.zennolix.android.model.webapp.handler

import com.zennolix.android.model.isUuidFormat
import com.zennolix.android.model.parseUuidOrNull
import com.zennolix.android.model.uuidToString
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.webapp.MainThreadConsumer
import com.zennolix.android.ui.common.bindings.ShopListAdapter
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import com.zennolix.android.ui.map.MapController
import com.squareup.moshi.JsonWriter
import app.image.getAppComponent
import app.webview.StringProperty
import app.webview.JsProperty
import app.webview.BooleanProperty
import okio.Buffer
import app.util.causeChain
import app.webapp.PageHolder
import app.webapp.WebAppScreen
import app.webview.JsonText
import app.webview.JsonValue

class MapSelectHandler(private val uiDelegate: PageHolder) :
    BaseHandler<MapSelectHandler.MapSelectParams>("ui.mapSelect", { MapSelectHandler.MapSelectParams() }) {

    private fun showMap(
        screen: WebAppScreen,
        subject: io.reactivex.subjects.MaybeSubject<JsonValue>,
        retailerUuid: okio.ByteString,
        onlyShops: Boolean,
        fromScreen: String,
        searchRadius: String
    ) {
        val observer = MapResultObserver(subject)
        // The consumer is set before the map stack is pushed, so it is already in place while the
        // map is shown.
        screen.webAppController.setResultConsumer(observer)
        val controller = MapController.createForRetailer(retailerUuid, onlyShops, searchRadius)
        val stack = SimpleRouterStack.create(controller)
        screen.parentUi.activity.getAppComponent().pricesProvider.push(stack, fromScreen)
    }

    override fun createResult(method: String, params: MapSelectParams?): io.reactivex.Maybe<out JsonValue> {
        try {
            params ?: throw JsHandlerError("DataError", "params is null")
            // The string must pass the UUID format check and then parse. A value such as "abc"
            // fails the check and ends as a DataError.
            val retailerUuid = params.retailerUuid.value?.takeIf {
                it.isUuidFormat()
            }?.let {
                it.parseUuidOrNull()
            } ?: throw JsHandlerError("DataError", "retailerUuid is null or not valid")
            // Missing options default to false and to empty strings rather than failing the call.
            val onlyShops = params.onlyShops.value ?: false
            val fromScreen = params.fromScreen.value ?: ""
            val searchRadius = params.searchRadius.value ?: ""
            val subject = io.reactivex.subjects.MaybeSubject.create<JsonValue>()
            // The subject is returned right away. It completes later, from MapResultObserver, once
            // the map reports a result.
            uiDelegate.runOnUi { showMap(this, subject, retailerUuid, onlyShops, fromScreen, searchRadius) }
            return subject
        } catch (e: JsHandlerError) {
            return io.reactivex.Maybe.error(e)
        } catch (e: Throwable) {
            val msg = e.causeChain()
            val error = JsHandlerError("UnknownError", msg).initCause(e)
            return io.reactivex.Maybe.error(error)
        }
    }

    private class MapResultObserver(private val subject: io.reactivex.subjects.MaybeSubject<JsonValue>) : MainThreadConsumer {

        /**
         * Counts as disposed once the subject holds a value or an error, so a later dispose adds
         * nothing.
         */
        override fun isDisposed(): Boolean = subject.hasValue() || subject.hasThrowable()

        override fun accept(navigationResult: Any?) {
            if (navigationResult is CancelSignal) {
                subject.onError(JsHandlerError("CancelByUser", "Canceled by user"))
                return
            }
            val result = navigationResult as? ShopListAdapter.Item ?: run {
                subject.onError(JsHandlerError("UnknownError", "Unexpected result"))
                return
            }
            // An empty shop means a retailer was picked: the type is "retailer" and shopUuid is
            // left out. Otherwise the type is "shop".
            val type = if (result.shop == Shop.empty()) {
                "retailer"
            } else {
                "shop"
            }
            val shopUuid = if (result.shop != Shop.empty()) {
                result.shop.id.uuidToString()
            } else {
                null
            }
            // Uses the item's retailer, or the shop's own retailer when the item's retailer is
            // empty.
            val retailerUuid = (if (result.retailer != Retailer.empty) {
                    result.retailer
                } else {
                    result.shop.retailer
                }.id).uuidToString()
            val buffer = Buffer()
            val json = try {
                // Writes {"result":{"type":...,"params":{"shopUuid":...,"retailerUuid":...}}},
                // leaving out shopUuid for a retailer pick.
                JsonWriter.of(buffer).use { writer ->
                    writer.beginObject()
                    writer.name("result").beginObject()
                    writer.name("type").value(type)
                    writer.name("params").beginObject()
                    shopUuid?.let {
                        writer.name("shopUuid").value(it)
                    }
                    writer.name("retailerUuid").value(retailerUuid)
                    writer.endObject()
                    writer.endObject()
                    writer.endObject()
                }
                buffer.readUtf8()
            } finally {
                // Clearing in finally drops the buffer contents even if writing throws.
                buffer.clear()
            }
            subject.onSuccess(JsonText(json))
        }

        override fun dispose() {
            if (!isDisposed) {
                subject.onError(JsHandlerError("UnknownError", "Unknown error"))
            }
        }
    }

    // Delivering this object as the navigation result rejects the pending call with CancelByUser.
    object CancelSignal

    companion object MapSelectCompanion

    class MapSelectParams
    internal constructor(): BaseHandler.HandlerParams {
        val retailerUuid = StringProperty("retailerUuid")
        val onlyShops = BooleanProperty("onlyShops")
        val fromScreen = StringProperty("fromScreen")
        val searchRadius = StringProperty("searchRadius")
        override val properties: List<JsProperty>
            get() = listOf(retailerUuid, onlyShops, fromScreen, searchRadius)
    }
}

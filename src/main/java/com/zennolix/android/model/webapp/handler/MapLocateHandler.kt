/*
 * Serves the web page's "ui.mapLocate" call. It validates the requested map area and range, opens
 * a native map screen, and answers with the area the user settles on. handle parses the parameters
 * with the Moshi adapter and rejects missing or out-of-range values. It then returns a
 * MaybeSubject at once, and the screen is opened later inside runOnUi. showMap registers a
 * NavigationResultObserver holding that subject before pushing the screen. The observer completes
 * the subject with JSON or an error when a result arrives or when it is disposed.
 */
package com.zennolix.android.model.webapp.handler

import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject
import androidx.annotation.MainThread
import app.image.getAppComponent
import com.zennolix.android.model.entity.Point
import com.zennolix.android.model.map.MapLocatePresenter.MapArea
import com.zennolix.android.model.map.MapLocatePresenter.RangeSettings
import com.zennolix.android.model.webapp.MainThreadConsumer
import com.zennolix.android.ui.map.MapLocateScreen
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer
import app.util.causeChain
import app.webapp.PageHolder
import app.webapp.WebAppScreen
import app.webview.JsHandler
import app.webview.JsonValue as JsonRepresentable
import app.webview.JsonText

class MapLocateHandler(moshi: Moshi, private val uiDelegate: PageHolder) : JsHandler {

    override val methods: List<String> = listOf("ui.mapLocate")

    private val paramsAdapter by lazy { moshi.adapter(Params::class.java) }

    private class NavigationResultObserver(
        private val subject: MaybeSubject<JsonRepresentable>
    ) : MainThreadConsumer {
        override fun accept(navigationResult: Any?) {
            // Any result that is not a MapArea, including null, ends in an UnknownError rather
            // than an empty answer.
            val data = navigationResult as? MapArea
            if (data != null) {
                val buffer = Buffer()
                val json = try {
                    // Produces a single nested object, e.g. lat 55.7, lng 37.6, radius 5 gives
                    // {"result":{"lat":55.7,"lng":37.6,"radius":5}}.
                    JsonWriter.of(buffer).use { writer ->
                        writer.beginObject()
                        writer.name("result")
                        writer.beginObject()
                        writer.name("lat")
                        writer.value(data.center.lat)
                        writer.name("lng")
                        writer.value(data.center.lng)
                        writer.name("radius")
                        writer.value(data.radius)
                        writer.endObject()
                        writer.endObject()
                    }
                    // Read only after use has closed the writer, so the buffer holds the finished
                    // document.
                    buffer.readUtf8()
                } finally {
                    buffer.close()
                }
                subject.onSuccess(JsonText(json))
            } else {
                subject.onError(JsHandlerError("UnknownError", "Unexpected result"))
            }
        }

        // Fails the pending call if the map screen is closed without a result
        override fun dispose() {
            if (!subject.hasValue() && !subject.hasThrowable()) {
                subject.onError(JsHandlerError("UnknownError", "Unknown error"))
            }
        }

        /**
         * Reports disposed once the subject has terminated, whether by success or by error.
         */
        override fun isDisposed(): Boolean = subject.hasValue() || subject.hasThrowable()
    }

    override fun handle(method: String, params: JsonRepresentable?): Maybe<out JsonRepresentable> = try {
        // A null params value and a body that parses to null are both reported as a missing lat,
        // the first required field.
        val request = (params?.toJsonString() ?: throwMissingParam("lat")).let { paramsAdapter.fromJson(it) }
                ?: throwMissingParam("lat")
        val lat = request.lat ?: throwMissingParam("lat")
        val lng = request.lng ?: throwMissingParam("lng")
        val radius = request.radius ?: throwMissingParam("radius")
        // A missing range object is reported as its first required member, range.min.
        val range = request.range ?: throwMissingParam("range.min")
        val rMin = range.min ?: throwMissingParam("range.min")
        val rMax = range.max ?: throwMissingParam("range.max")
        val rStep = range.step ?: throwMissingParam("range.step")
        val rTitle = range.title ?: throwMissingParam("range.title")
        // Both bounds are inclusive, so lat 90.0 and lng -180.0 pass.
        if (lat !in -90.0..90.0) {
            throw JsHandlerError("DataError", "Invalid latitude: $lat")
        }
        if (lng !in -180.0..180.0) {
            throw JsHandlerError("DataError", "Invalid longitude: $lng")
        }
        // Requires min and step of at least 1, max of at most 1000, and one full step between min
        // and max: min 1 with step 5 accepts max 6 but rejects max 5, since 5 < 1 + 5.
        if (rMin < 1 || rStep < 1 || rMax > 1000 || rMax < rMin + rStep) {
            throw JsHandlerError("DataError", "Invalid range")
        }
        val mapArea = MapArea(Point(lat, lng), radius)
        val rangeSettings = RangeSettings(rMin, rMax, rStep, rTitle)
        // Returned before the UI work runs, so the caller's answer arrives only when the observer
        // completes it.
        val subject = MaybeSubject.create<JsonRepresentable>()
        uiDelegate.runOnUi {
            showMap(this, mapArea, rangeSettings, subject, request.fromScreen)
        }
        subject
    } catch (e: JsHandlerError) {
        Maybe.error(e)
    } catch (e: Throwable) {
        Maybe.error(JsHandlerError("UnknownError", e.causeChain()).initCause(e))
    }

    @MainThread
    private fun showMap(
        screen: WebAppScreen,
        mapArea: MapArea,
        range: RangeSettings,
        subject: MaybeSubject<JsonRepresentable>,
        fromScreen: String?
    ) {
        // The consumer is registered before the screen is pushed, so it is in place for the map
        // screen's result.
        screen.webAppController.setResultConsumer(NavigationResultObserver(subject))
        val mapScreen = MapLocateScreen.create(mapArea, range)
        // A null fromScreen is passed on as "Unknown".
        screen.parentUi.activity.getAppComponent().pricesProvider.pushController(mapScreen, fromScreen ?: "Unknown")
    }

    /**
     * All fields are nullable; absent members parse as null, and handle then reports each one by
     * name.
     */
    @JsonClass(generateAdapter = true)
    class Params(
        val lat: Double?,
        val lng: Double?,
        val radius: Int?,
        val range: Range?,
        val fromScreen: String?
    ) {

        @JsonClass(generateAdapter = true)
        class Range(
            val min: Int?,
            val max: Int?,
            val step: Int?,
            val title: String?
        )
    }

    /**
     * Returns Nothing, so it can end an elvis chain and leave the left side non-null.
     */
    private fun throwMissingParam(paramName: String): Nothing = throw JsHandlerError.missingParam(paramName)
}

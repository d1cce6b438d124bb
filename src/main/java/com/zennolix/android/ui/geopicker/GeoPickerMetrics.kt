/*
 * Turns geo picker user actions into analytics events, each built with the tracker's EventBuilder
 * and sent at once. Each public method names the event, tags it with a slug and any extra fields,
 * then calls send(). Private builder extensions keep the slug strings and error-type names in one
 * place, and each returns the builder through apply so calls chain.
 */
package com.zennolix.android.ui.geopicker

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.EventBuilder
import app.geomap.GeoPickerState2.ErrorType
import com.zennolix.android.model.entity.Point

class GeoPickerMetrics(private val metrics: AnalyticsTracker) {
    fun trackDialogAppear() {
        metrics.EventBuilder("DialogAppear")
            .markCountrySelection()
            .send()
    }

    /**
     * The button index is sent as the event's string value.
     */
    fun trackDialogButtonClick(index: Long) {
        metrics.EventBuilder("DialogButtonClick")
            .putValue(index.toString())
            .markCountrySelection()
            .send()
    }

    fun trackDialogClose() {
        metrics.EventBuilder("DialogClose")
            .markCountrySelection()
            .send()
    }

    fun trackToastAppear(errorType: ErrorType) {
        metrics.EventBuilder("ToastAppear")
            .markError()
            .setErrorReason(errorType)
            .send()
    }

    fun trackToastRepeatClick(errorType: ErrorType) {
        metrics.EventBuilder("ToastButtonClick")
            .markError()
            .setErrorReason(errorType)
            .putButtonName("repeat")
            .send()
    }

    /**
     * Sends the same "ToastClose" event as trackErrorSwipe, which differs only in the reason
     * field.
     */
    fun trackErrorClick(errorType: ErrorType) {
        metrics.EventBuilder("ToastClose")
            .markError()
            .setErrorReason(errorType)
            .putReason("click")
            .send()
    }

    fun trackErrorSwipe(errorType: ErrorType) {
        metrics.EventBuilder("ToastClose")
            .markError()
            .setErrorReason(errorType)
            .putReason("swipe")
            .send()
    }

    fun trackSelectPositionClick(point: Point) {
        metrics.EventBuilder("ButtonClick")
            .markSelectPosition()
            .putPosition(point)
            .send()
    }

    /**
     * This is the one event here that passes its slug directly rather than through a mark helper.
     */
    fun trackFindNearestClick(point: Point) {
        metrics.EventBuilder("ButtonClick")
            .putSlug("findTheNearest")
            .putPosition(point)
            .send()
    }

    fun trackCitiesSearchOpen() {
        metrics.EventBuilder("CitiesSearchOpen")
            .markSelectPosition()
            .send()
    }

    private fun EventBuilder.setErrorReason(errorType: ErrorType) = apply {
        // Maps each ErrorType to the error-type name sent with the event. A new enum constant gets
        // no name until a branch is added here.
        when (errorType) {
            ErrorType.NO_CONNECTION -> putErrorTypeName("noInternetConnection")
            ErrorType.DATA_LOAD_ERROR -> putErrorTypeName("internalServerError")
            ErrorType.CANT_GET_USER_LOCATION -> putErrorTypeName("getUserRealLocationError")
        }
    }

    private fun EventBuilder.markCountrySelection() = apply {
        putSlug("countrySelection")
    }

    private fun EventBuilder.markError() = apply {
        putSlug("error")
    }

    private fun EventBuilder.markSelectPosition() = apply {
        putSlug("selectPosition")
    }
}

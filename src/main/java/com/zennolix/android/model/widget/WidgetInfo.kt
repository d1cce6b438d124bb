/*
 * Holds widget UUIDs keyed by Int, their update time and a WidgetReporter status, with a generated
 * Moshi adapter.
 */
package com.zennolix.android.model.widget

import com.squareup.moshi.JsonClass

import app.widget2.WidgetReporter

@JsonClass(generateAdapter = true)
data class WidgetInfo(
    val uuids: Map<Int, String>,
    val updateTimestamp: Long,
    val status: WidgetReporter.WidgetStatus
) {
    companion object {
        val empty: WidgetInfo
            get() = EMPTY

        /**
         * empty returns this one shared instance: no UUIDs, timestamp 0, status NONE.
         */
        private val EMPTY = WidgetInfo(emptyMap(), 0L, WidgetReporter.WidgetStatus.NONE)
    }
}

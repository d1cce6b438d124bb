/*
 * Holds a countdown view's style and end time and builds them from a DivCustom's customProps. When
 * customProps is null, the shared default instance itself is returned. Otherwise each field falls
 * back to the default's value when its key is absent. fontSize also falls back when it is not
 * positive, colors when HexColors yields null, timeFormat when no pattern matches, and
 * endTimestamp when parsing throws.
 */
package com.zennolix.android.ui.div.custom

import android.graphics.Color
import android.util.Log
import androidx.annotation.ColorInt
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.zennolix.android.ui.common.HexColors
import com.yandex.div2.DivCustom
import json.JsonUtils
import org.json.JSONObject
import app.util.CrashLogger
import rd.ThrowableFormatter

class CountdownParams(
    val fontSize: Int,
    val fontWeight: String,
    @ColorInt val textColor: Int,
    @ColorInt val backgroundColor: Int,
    val paddingHorizontal: Int,
    val paddingVertical: Int,
    val radius: Int,
    val timeFormat: DivCountdownTimer.TimeFormat,
    val endTimestamp: Long,
    val hideZeroHours: Boolean
) {
    companion object Factory {
        /**
         * Defaults are font size 21, weight "regular", black text on a transparent background,
         * padding 8 and 4, radius 8, and an endTimestamp of 0.
         */
        private val DEFAULT = CountdownParams(
            21, "regular", Color.BLACK, Color.TRANSPARENT, 8, 4, 8,
            DivCountdownTimer.TimeFormat.HoursMinutesSeconds, 0L, hideZeroHours = true
        )

        val default: CountdownParams
            get() = DEFAULT

        @ColorInt
        private fun parseColor(props: JSONObject, key: String, @ColorInt defaultValue: Int): Int {
            // A missing key, or a string that HexColors turns into null, falls through to
            // defaultValue.
            return JsonUtils.optString(props, key)
                ?.let { HexColors.parseHexColor(it) }
                ?: defaultValue
        }

        fun parse(data: DivCustom, time: TimeSource): CountdownParams {
            val props = data.customProps ?: return default

            // A present but non-positive value is also replaced, so both 0 and -3 become 21.
            val fontSize = props.optInt("fontSize", default.fontSize).let {
                if (it > 0) it else default.fontSize
            }

            // "dateFormat" must equal a TimeFormat pattern exactly, and the first equal pattern in
            // values() order wins.
            val timeFormat = JsonUtils.optString(props, "dateFormat")
                ?.let { df -> DivCountdownTimer.TimeFormat.values().firstOrNull { it.pattern == df } }
                ?: default.timeFormat

            val endTimestamp = JsonUtils.optString(props, "dateEnd")
                ?.let {
                    // Any Throwable from parseUtc is swallowed, so a malformed "dateEnd" only
                    // changes the result to the default timestamp.
                    try {
                        time.parseUtc(it)
                    } catch (e: Throwable) {
                        if (CrashLogger.isLoggingEnabled()) {
                            // The class tag comes from a new Throwable made here, while the stack
                            // trace comes from the caught exception.
                            val stackTrace = ThrowableFormatter.stackTraceOf(e)
                            Log.e(
                                "Lessy",
                                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTrace
                            )
                        }
                        // Returning null lets the elvis operator below pick default.endTimestamp.
                        null
                    }
                } ?: default.endTimestamp

            return with(Factory) {
                CountdownParams(
                    fontSize = fontSize,
                    timeFormat = timeFormat,
                    hideZeroHours = props.optBoolean("hideZeroHours", default.hideZeroHours),
                    fontWeight = props.optString("fontWeight", default.fontWeight),
                    textColor = parseColor(props, "textColor", default.textColor),
                    backgroundColor = parseColor(props, "backgroundColor", default.backgroundColor),
                    paddingHorizontal = props.optInt("paddingHorizontal", default.paddingHorizontal),
                    paddingVertical = props.optInt("paddingVertical", default.paddingVertical),
                    radius = props.optInt("radius", default.radius),
                    endTimestamp = endTimestamp
                )
            }
        }
    }
}

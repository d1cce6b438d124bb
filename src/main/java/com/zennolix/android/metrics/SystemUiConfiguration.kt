/*
 * Captures the device's display and UI settings and gives them a JSON shape through Moshi.
 * fromContext reads the configuration, display metrics and window manager, and picks a newer or
 * older platform API by release for font weight, window size and density scale. It then returns an
 * immutable data object. Scales are kept as strings with three truncated decimals, and sizes as
 * whole pixels and dp.
 */
package com.zennolix.android.metrics

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager

import app.build.AppEnvironment

import app.image.pxToDp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@JsonClass(generateAdapter = true)
internal data class SystemUiConfiguration(
    @Json(name = "FontScale")
    val fontScale: String,
    @Json(name = "DensityScale")
    val densityScale: String,
    @Json(name = "FontWeightAdjustment")
    val fontWeightAdjustment: Int?,
    @Json(name = "WindowWidthPx")
    val windowWidthPx: Int,
    @Json(name = "WindowHeightPx")
    val windowHeightPx: Int,
    @Json(name = "WindowWidthDp")
    val windowWidthDp: Int,
    @Json(name = "WindowHeightDp")
    val windowHeightDp: Int,
    @Json(name = "DarkModeEnabled")
    val darkModeEnabled: Boolean
) {

    companion object {

        fun fromContext(context: Context): SystemUiConfiguration {
            val formatter = DecimalFormat(
                "0.000",
                DecimalFormatSymbols(Locale.ROOT)
            ).apply {
                // Truncates instead of rounding, and Locale.ROOT keeps the dot separator whatever
                // the device locale, so 1.0625 formats as 1.062 and 1.5 as 1.500.
                roundingMode = RoundingMode.DOWN
            }

            val resources = context.resources

            // The configuration field exists only from Android 12, so older releases store null.
            val fontWeightAdjustment = if (AppEnvironment.isAndroid12OrLater) {
                resources.configuration.fontWeightAdjustment
            } else {
                null
            }
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowWidthPx: Int
            val windowHeightPx: Int
            // From Android 11 this uses the current window's bounds, while earlier releases use
            // the full real display size, so the two paths can give different numbers in
            // multi-window mode.
            if (AppEnvironment.isAndroid11OrLater) {
                val metrics = windowManager.currentWindowMetrics
                windowWidthPx = metrics.bounds.width()
                windowHeightPx = metrics.bounds.height()
            } else {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getRealMetrics(metrics)
                windowWidthPx = metrics.widthPixels
                windowHeightPx = metrics.heightPixels
            }
            val windowWidthDp = resources.pxToDp(windowWidthPx)
            val windowHeightDp = resources.pxToDp(windowHeightPx)

            val userInterfaceMode = resources.configuration.uiMode

            // Current density relative to the device's stable (default) density
            val displayDensityDpi = resources.displayMetrics.densityDpi
            val densityScale = if (AppEnvironment.isNougatOrLater) {
                // Example: a densityDpi of 480 over a stable density of 420 gives 1.1428…, which
                // is stored as 1.142; below Nougat the scale is fixed at 1.
                displayDensityDpi.toFloat() / DisplayMetrics.DENSITY_DEVICE_STABLE
            } else {
                1f
            }

            return SystemUiConfiguration(
                fontScale = formatter.format(resources.configuration.fontScale),
                densityScale = formatter.format(densityScale),
                fontWeightAdjustment = fontWeightAdjustment,
                windowWidthPx = windowWidthPx,
                windowHeightPx = windowHeightPx,
                windowWidthDp = windowWidthDp,
                windowHeightDp = windowHeightDp,
                darkModeEnabled = (userInterfaceMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
            )
        }
    }
}

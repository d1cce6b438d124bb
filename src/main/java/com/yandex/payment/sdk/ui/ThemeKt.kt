/*
 * Picks the light or dark default theme from the device's night-mode setting, and
 * DefaultTheme.SYSTEM_DEFAULT resolves through it.
 */
@file:JvmName("ThemeKt")

package com.yandex.payment.sdk.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Build

internal fun getSystemTheme(context: Context): DefaultTheme {
    // Below API level Q, the result is always LIGHT.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return DefaultTheme.LIGHT
    // Only the night bits of uiMode count, so an undefined night mode also gives LIGHT.
    val isDarkThemeOn = context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    return if (isDarkThemeOn) DefaultTheme.DARK else DefaultTheme.LIGHT
}

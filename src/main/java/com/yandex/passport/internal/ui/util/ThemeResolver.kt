/*
 * Maps a ThemeMode to a web theme name and to style resources for several screens. FOLLOW_SYSTEM
 * is first resolved from the night-mode bits of a configuration to LIGHT or DARK, then mapped
 * again. That second call never recurses further, because resolveSystemTheme never returns
 * FOLLOW_SYSTEM. LIGHT_CUSTOM uses the light styles, except for the immersive and paranja styles,
 * which have custom variants.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StyleRes
import com.yandex.passport.R
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.common.util.appCtx

private fun resolveSystemTheme(context: Context): ThemeMode {
    // The mask keeps only the night bits of uiMode; an undefined night mode falls to the else
    // branch and resolves to LIGHT.
    return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_NO -> ThemeMode.LIGHT
        Configuration.UI_MODE_NIGHT_YES -> ThemeMode.DARK
        else -> ThemeMode.LIGHT
    }
}

/**
 * LIGHT_CUSTOM maps to "light". FOLLOW_SYSTEM reads the configuration of the application
 * context, not a caller's.
 */
val ThemeMode.webAmTheme: String
    get() = when (this) {
        ThemeMode.LIGHT,
        ThemeMode.LIGHT_CUSTOM -> "light"
        ThemeMode.DARK -> "dark"
        ThemeMode.FOLLOW_SYSTEM -> resolveSystemTheme(appCtx).webAmTheme
    }

@StyleRes
fun ThemeMode.getAutoLoginDialogStyle(context: Context): Int = when (this) {
    ThemeMode.LIGHT -> R.style.Passport_Theme_AutoLoginDialog_Light
    ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
    ThemeMode.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
    ThemeMode.FOLLOW_SYSTEM -> {
        resolveSystemTheme(context).getAutoLoginDialogStyle(context)
    }
}

@StyleRes
fun ThemeMode.getImmersiveStyle(context: Context): Int = when (this) {
    ThemeMode.LIGHT -> R.style.PassportNext_Theme_Light_Immersive
    // Unlike the dialog, theme and transparent styles, LIGHT_CUSTOM gets its own style here.
    ThemeMode.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Immersive
    ThemeMode.DARK -> R.style.PassportNext_Theme_Dark_Immersive
    ThemeMode.FOLLOW_SYSTEM -> {
        resolveSystemTheme(context).getImmersiveStyle(context)
    }
}

@StyleRes
fun ThemeMode.getThemeStyle(context: Context): Int = when (this) {
    ThemeMode.LIGHT -> R.style.Passport_Theme_Light
    ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_Light
    ThemeMode.DARK -> R.style.Passport_Theme_Dark
    ThemeMode.FOLLOW_SYSTEM -> {
        resolveSystemTheme(context).getThemeStyle(context)
    }
}

@StyleRes
fun ThemeMode.getTransparentStyle(context: Context): Int = when (this) {
    ThemeMode.LIGHT -> R.style.Passport_Theme_Light_Transparent
    ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_Light_Transparent
    ThemeMode.DARK -> R.style.Passport_Theme_Dark_Transparent
    ThemeMode.FOLLOW_SYSTEM -> {
        resolveSystemTheme(context).getTransparentStyle(context)
    }
}

@StyleRes
fun ThemeMode.getParanjaStyle(context: Context): Int = when (this) {
    ThemeMode.LIGHT -> R.style.PassportNext_Theme_Light_Transparent_Paranja
    // LIGHT_CUSTOM gets its own style here, as in getImmersiveStyle.
    ThemeMode.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Transparent_Paranja
    ThemeMode.DARK -> R.style.PassportNext_Theme_Dark_Transparent_Paranja
    ThemeMode.FOLLOW_SYSTEM -> {
        resolveSystemTheme(context).getParanjaStyle(context)
    }
}

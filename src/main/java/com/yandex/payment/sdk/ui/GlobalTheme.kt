package com.yandex.payment.sdk.ui

import android.content.Context

/**
 * Global theme of Payment SDK.
 *
 * @see Theme
 * @see DefaultTheme
 */
object GlobalTheme {

    /**
     * Current global theme used by Payment SDK. The default value is [DefaultTheme.LIGHT]
     */
    var value: Theme = DefaultTheme.LIGHT

    /**
     * Resolves [value] into a style resource ID for use in [Context.setTheme] call.
     * @param ctx context used to resolve the theme.
     */
    fun resolveResourceId(ctx: Context): Int = value.resolve(ctx).baseActivityResId
}

package com.yandex.payment.sdk.ui

import android.content.Context

/**
 * A theme of the payment UI: resolves into the styles its screens use.
 *
 * @see DefaultTheme
 */
interface Theme {
    fun resolve(context: Context): ThemeList
}

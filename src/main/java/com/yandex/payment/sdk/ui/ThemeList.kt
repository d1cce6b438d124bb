package com.yandex.payment.sdk.ui

import androidx.annotation.StyleRes

/**
 * The style resources that a resolved [Theme] gives.
 */
interface ThemeList {
    @get:StyleRes
    val baseActivityResId: Int
}

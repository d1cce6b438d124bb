package com.yandex.passport.internal

import com.yandex.passport.api.ThemeMode

/**
 * Supplies the theme for the UI elements.
 */
interface ResultSource {
    /**
     * Theme to be applied to the UI elements.
     *
     * @return theme to be applied.
     */
    val theme: ThemeMode
}

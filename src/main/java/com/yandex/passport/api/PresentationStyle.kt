package com.yandex.passport.api

/**
 * How the screen is presented
 */
public enum class PresentationStyle {
    /**
     * Bottom sheet
     */
    BOTTOM_SHEET,

    /**
     * Fullscreen
     */
    FULLSCREEN,
}

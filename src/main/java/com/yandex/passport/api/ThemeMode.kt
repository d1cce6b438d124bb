/*
 * Theme choices: fixed light or dark, custom light, or follow the system setting.
 */
package com.yandex.passport.api

public enum class ThemeMode {
    LIGHT, DARK, LIGHT_CUSTOM, FOLLOW_SYSTEM,
}

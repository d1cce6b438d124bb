/*
 * Builds a short platform label from PlatformInfo. Android gives apad or aphone and iOS gives ipad
 * or iphone, depending on the tablet flag. Electron and touch both give unknown.
 */
package com.yandex.xplat.common

fun platformName(platform: PlatformInfo): String {
    return when(platform.type) {
        Platform.android ->
            return if (platform.isTablet) {
                "apad"
            } else {
                "aphone"
            }
        Platform.ios ->
            return if (platform.isTablet) {
                "ipad"
            } else {
                "iphone"
            }
        Platform.electron -> {
            return "unknown"
        }
        Platform.touch -> {
            return "unknown"
        }
    }
}

package com.yandex.xplat.common

/**
 * The client families that platformName tells apart.
 */
enum class Platform {
    android,
    ios,
    electron,
    touch,
}

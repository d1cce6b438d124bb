/*
 * Describes the running platform type and whether the device is a tablet.
 */
package com.yandex.xplat.common

interface PlatformInfo {
    val type: Platform

    val isTablet: Boolean
}

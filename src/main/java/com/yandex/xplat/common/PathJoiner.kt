/*
 * Joins path segments, in order, into one path string.
 */
package com.yandex.xplat.common

interface PathJoiner {
    fun join(paths: List<String>): String
}

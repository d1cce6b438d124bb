/*
 * Holds write settings: whether to overwrite, and which Encoding to use.
 */
package com.yandex.xplat.common

open class WriteOptions(
    val overwrite: Boolean,
    val encoding: Encoding
)

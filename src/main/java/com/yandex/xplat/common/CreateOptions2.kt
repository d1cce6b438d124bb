/*
 * Holds two flags for a create: make intermediates, and overwrite.
 */
package com.yandex.xplat.common

open class CreateOptions2 (
    val createIntermediates: Boolean,
    val overwrite: Boolean
)

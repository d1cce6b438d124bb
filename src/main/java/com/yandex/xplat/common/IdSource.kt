/*
 * Declares a source of Long identifiers, requested with a count argument.
 */
package com.yandex.xplat.common

interface IdSource {
    fun nextId(count: Int): Long
}

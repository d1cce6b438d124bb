/*
 * Builds dotted event names by putting each parent's path in front; a root prints only its own
 * value.
 */
package com.yandex.passport.internal.report

internal abstract class EventPath(private val parent: EventPath? = null, private val value: String) {
    override fun toString(): String =
        parent?.let { "$it.$value" } ?: value
}

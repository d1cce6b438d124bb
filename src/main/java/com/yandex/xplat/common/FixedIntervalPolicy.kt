/*
 * Returns the same interval for every attempt, whatever the attempt number.
 */
package com.yandex.xplat.common

open class FixedIntervalPolicy(private val interval: Long) :
        IdSource {
    override fun nextId(attempt: Int) = interval
}

/*
 * Models an iterable set of partitions that can be queried by name or checked against another set.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.Partitions

interface PassportPartitions : Iterable<PassportPartition> {
    fun hasPartition(partition: String): Boolean
    operator fun contains(other: PassportPartitions): Boolean

    companion object {
        /**
         * Wraps the given partitions as a list in Partitions; primary and secondary below are
         * built this way.
         */
        inline fun <reified P : PassportPartition> of(vararg partitions: P): PassportPartitions =
            Partitions(partitions.asList())

        val primary: PassportPartitions = of(PassportPartition.primary)

        val secondary: PassportPartitions = of(PassportPartition.secondary)
    }
}

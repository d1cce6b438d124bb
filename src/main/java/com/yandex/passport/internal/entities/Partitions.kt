package com.yandex.passport.internal.entities

import com.yandex.passport.api.PassportPartition
import com.yandex.passport.api.PassportPartitions
import kotlinx.serialization.Serializable

/** The partitions of an account or of a filter, in the order they were given. */
@Serializable(with = PartitionsSerializer::class)
class Partitions(private val partitions: List<PassportPartition>) : PassportPartitions {

    override fun hasPartition(partition: String): Boolean = partitions.any { it.value == partition }

    /** True when every partition of [other] is one of these. */
    override fun contains(other: PassportPartitions): Boolean = other.all { it in partitions }

    override fun iterator(): Iterator<PassportPartition> = partitions.iterator()

    override fun equals(other: Any?): Boolean = other is Partitions && partitions == other.partitions

    override fun hashCode(): Int = partitions.hashCode()

    override fun toString(): String = partitions.joinToString(prefix = "Partitions(", postfix = ")") { it.value }

    companion object {
        val DEFAULT = Partitions(listOf(PassportPartition.primary))

        fun empty(): Partitions = Partitions(emptyList())
    }
}

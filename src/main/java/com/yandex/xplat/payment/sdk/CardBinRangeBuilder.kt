/*
 * Collects card BIN ranges given as digit strings and returns them as numeric ranges sorted by
 * their lower bound. addRange returns the builder, so calls can be chained.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.ListUtils
import com.yandex.xplat.common.parseInt

open class CardBinRangeBuilder {
    private val ranges: MutableList<CardBinRange> = mutableListOf()

    private fun parseBin(value: String): Int {
        val binLength = BinRangeValidator.binLength
        // A string of the wrong length, or one that parseInt cannot read, becomes null and is
        // rejected below.
        val bin = if (value.length == binLength) parseInt(value, 10) else null
        if (bin == null) {
            throw InvalidArgumentError("Card BIN must contain exactly $binLength digits")
        }
        return bin
    }

    open fun addRange(from: String, to: String): CardBinRangeBuilder {
        val fromNumeric = this.parseBin(from)
        val toNumeric = this.parseBin(to)

        // Equal bounds pass, which gives a range of a single BIN.
        if (toNumeric < fromNumeric) {
            throw InvalidArgumentError("Invalid range specified: $to < $from")
        }

        this.ranges.add(CardBinRange(fromNumeric, toNumeric))
        return this
    }

    open fun build(): List<CardBinRange> {
        // Ranges are only sorted, never merged, so overlapping or duplicate ranges all stay in the
        // list.
        return ListUtils.sorted(this.ranges) { a, b -> a.from - b.from }
    }
}

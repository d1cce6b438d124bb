package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.parseInt
import com.yandex.xplat.common.slice

internal class BinRangeValidator(
    private val ranges: List<CardBinRange>,
    private val validationError: CustomErrorMessage
) : Validator<CvvField>() {

    override fun validate(field: CvvField): CustomErrorMessage? {

        // An empty value is rejected outright instead of matching every range.
        if (field.value.length < 1) {
            return validationError
        }

        // may be shorter than binLength when the input is short
        val binStr = field.value.slice(0, binLength)
        val bin = parseInt(binStr)
        if (bin == null) {
            return validationError
        }
        val diff = binLength - binStr.length
        if (diff > 0) {
            // diff > 1 when binField.length < binLength - 1
            // we should check full range in this case
            for (range in ranges) {
                if (range.isInRange(bin, diff)) {
                    return null
                }
            }
            return validationError
        }

        for (range in ranges) {
            // Relies on ranges being sorted by ascending from: once bin is below a range's start,
            // no later range can match.
            if (bin < range.from) {
                break
            }
            if (bin in range.from..range.to) {
                return null
            }
        }
        return validationError
    }

    // if bin = 411148 and range = 4000-4499 then it is possible to fit this bin in this range
    private fun CardBinRange.isInRange(bin: Int, diff: Int): Boolean {
        // Example with 8-digit bounds: input "41" gives diff 6, so 41000000..41999999 shrinks to
        // 41..41 and matches.
        var from = this.from
        var to = this.to
        repeat(diff) {
            from /= 10
            to /= 10
        }
        return bin in from..to
    }

    companion object {
        val binLength = 8
    }
}

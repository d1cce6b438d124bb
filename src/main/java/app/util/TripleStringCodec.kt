/*
 * Packs three strings into one and splits them back out. An encoded value is the version char '3',
 * three 8-digit hex lengths (a 25-char header), then the three values back to back. For example,
 * encode("ab", "", "xyz") gives "3" + "00000002" + "00000000" + "00000003" + "abxyz". decode reads
 * the lengths, finds offsets 25, 27 and 27, checks each range and takes the substrings.
 */
package app.util

object TripleStringCodec {

    /**
     * Position 0 starts at offset, position 1 skips the first value, and any other position skips
     * the first two. Each call checks that its own segment fits before returning the start.
     */
    private fun checkSegment(
        offset: Int,
        value: String,
        position: Int,
        firstLength: Int,
        secondLength: Int,
        thirdLength: Int
    ) = when (position) {
        0 -> {
            validateRange(value, offset, firstLength)
            offset
        }

        1 -> {
            val newOffset = offset + firstLength
            validateRange(value, newOffset, secondLength)
            newOffset
        }

        else -> {
            val newOffset = offset + firstLength + secondLength
            validateRange(value, newOffset, thirdLength)
            newOffset
        }
    }

    private fun validateRange(s: String, offset: Int, len: Int) {
        // Rejects a length that runs past the end, e.g. a header claiming 5 chars where only 3
        // follow.
        if (offset + len > s.length) throw IllegalArgumentException("Invalid value provided: $s")
    }

    private fun StringBuilder.appendLengthHeader(s: String) {
        val hex = s.length.toString(16)
        // Lengths are counted in UTF-16 chars, and Int.MAX_VALUE is "7fffffff", so the padding
        // count is never negative.
        repeat(8 - hex.length) { append('0') }
        append(hex)
    }

    // Layout: '3', three 8-digit hex lengths, then the three values one after another
    fun encode(first: String, second: String, third: String): String =
        buildString {

            append('3')

            appendLengthHeader(first)
            appendLengthHeader(second)
            appendLengthHeader(third)

            append(first)
            append(second)
            append(third)
        }

    fun decode(value: String): Triple<String, String, String> {

        // An empty string gives null here and ends in the IllegalArgumentException.
        val version = value.firstOrNull()

        when {
            version == '3' -> {
                val length1 = parseLength(value, 0)
                val length2 = parseLength(value, 1)
                val length3 = parseLength(value, 2)

                val offset1 = computeOffset(value, 0, length1, length2, length3)
                val offset2 = computeOffset(value, 1, length1, length2, length3)
                val offset3 = computeOffset(value, 2, length1, length2, length3)

                val segment1 = extractSegment(value, offset1, length1)
                val segment2 = extractSegment(value, offset2, length2)
                val segment3 = extractSegment(value, offset3, length3)

                return Triple(segment1, segment2, segment3)
            }

            else -> throw IllegalArgumentException("Invalid value provided: $value")
        }
    }

    /**
     * 25 is the header size: one version char plus three 8-char lengths.
     */
    private fun computeOffset(
        value: String,
        position: Int,
        firstLength: Int,
        secondLength: Int,
        thirdLength: Int
    ) = checkSegment(25, value, position, firstLength, secondLength, thirdLength)

    private fun parseLength(header: String, index: Int): Int {
        // Skips the version char. Index 2 reads chars 17 to 24.
        val start = 1 + index * 8
        val substring = header.substring(start, start + 8)
        // A header that is too short throws from substring, and non-hex digits or values above Int
        // range throw NumberFormatException.
        return substring.toInt(16)
    }

    private fun extractSegment(s: String, offset: Int, len: Int) =
        s.substring(offset, offset + len)
}

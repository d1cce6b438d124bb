/*
 * Percent-encodes a string in form style. Letters, digits, underscore and dot are copied as they
 * are, and a space becomes '+'. Every other character is gathered into a maximal run, and the run
 * is written as one %XX triple per UTF-8 byte. The encode loop hands each unsafe run to
 * collectEncodableRun, which returns the index just past the run so the loop resumes there.
 */
package app.encoding

object UrlEncoder {

    /**
     * Form-style encoding: spaces become '+', runs of other unsafe characters
     * are percent-encoded as UTF-8 bytes with uppercase hex digits.
     */
    fun encode(source: String): String {
        val builder = StringBuilder(source.length)
        val encodeSequence = mutableListOf<Char>()
        var position = 0

        while (position < source.length) {
            if (source[position].needsEncoding()) {
                // A whole run is encoded at once, so a surrogate pair is turned into its UTF-8
                // bytes together. For example "é!" becomes %C3%A9%21.
                position = encodeSequence.collectEncodableRun(source, position)

                String(encodeSequence.toCharArray())
                    .toByteArray(Charsets.UTF_8)
                    .forEach { byte ->
                        val (hexHigher, hexLower) = byte.hexPair()
                        builder.append('%')
                            .append(hexHigher)
                            .append(hexLower)
                    }

                encodeSequence.clear()
            } else {
                builder.append(source[position].spaceToPlus())
                position++
            }
        }

        return builder.toString()
    }

    private fun MutableList<Char>.collectEncodableRun(source: String, start: Int): Int {
        var position = start

        while (position < source.length && source[position].needsEncoding()) {
            add(source[position])
            // A high surrogate followed by a low one is added as a pair, and the index steps over
            // both.
            if (source[position].isHighSurrogate() && position + 1 < source.length && source[position + 1].isLowSurrogate()) {
                add(source[position + 1])
                position++
            }

            position++
        }

        return position
    }

    private fun Char.needsEncoding() =
        this !in 'a'..'z' &&
                this !in 'A'..'Z' &&
                this !in '0'..'9' &&
                this != ' ' &&
                this != '_' &&
                this != '.'

    private fun Char.spaceToPlus() = if (this == ' ') '+' else this

    private fun Byte.hexPair(): Pair<Char, Char> {
        // This parses as (toInt() shr 4) and 0xf. The mask removes sign extension from negative
        // bytes, so 0xC3 (-61) gives 12 and 3, written "C3".
        val higherByte = toInt() shr 4 and 0xf
        val lowerByte = toInt() and 0xf
        return higherByte.toHexDigit() to lowerByte.toHexDigit()
    }

    /**
     * Values 10 to 15 map to 'a' to 'f' and are then uppercased.
     */
    private fun Int.toHexDigit() = if (this < 10) {
        '0' + this
    } else {
        'a' + (this - 10)
    }.uppercaseChar()
}

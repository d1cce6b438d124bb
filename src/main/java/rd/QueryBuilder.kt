/*
 * The constructor charges the event's key=value pairs against maxLength. Each later append2 call
 * charges its key, its "=" and any comma, and cuts the encoded value to what is left, with a cap
 * of 1000 characters. truncate in the companion keeps that cut from splitting a %XX escape.
 */
package rd

import app.encoding.UrlEncoder

/**
 * Collects comma-separated key=value pairs with URL-encoded values, keeping the total length
 * within the budget left over by the given event parameters.
 */
class QueryBuilder(event: Map<String, String>, maxLength: Int) {

    private val builder: StringBuilder = StringBuilder()
    private var remainingLength: Int = maxLength

    init {
        for ((key, value) in event) {
            // Each pair costs its key, one "=" and its value: a=bc takes 4, so a maxLength of 20
            // leaves 16.
            remainingLength -= key.length + 1 + value.length
        }
    }

    fun append2(key: String, value: String) {
        var size = remainingLength
        if (builder.length > 0) {
            size -= 1
        }
        size -= key.length + 1
        // When the key alone uses up the budget, the pair is dropped whole instead of being
        // written without a value.
        if (size <= 0) {
            return
        }
        val encodedValue = truncate(UrlEncoder.encode(value), size.coerceAtMost(1000))
        // Only the characters actually kept are charged, so a value cut short by truncate leaves
        // its unused budget for later pairs.
        remainingLength = size - encodedValue.length
        if (builder.length > 0) {
            builder.append(",")
        }
        builder.append(key).append("=").append(encodedValue)
    }

    override fun toString(): String {
        return builder.toString()
    }

    companion object PercentTruncator {

        fun truncate(encoded: String, maxLength: Int): String {
            var length = maxLength
            var result: String = encoded
            // Examples: abc%2F cut to 5 or to 4 becomes abc in both cases, because the escape
            // would be split; a negative limit returns the input unchanged.
            if (length >= 0 && result.length > length) {
                var i = length - 2
                if (i >= 0 && result[i] == '%') {
                    length = i; // пропускаем %XX , (i, i+1, i+2)
                } else {
                    i = length - 1
                    if (i >= 0 && result[i] == '%') {                // не даем % быть последним в сжатой строке
                        length = i
                    }
                }
                result = result.substring(0, length)
            }
            return result
        }

    }

}

/*
 * Builds a comparable ad identity from a content class plus a string assembled piece by piece.
 * Builder appends a running index before each value, so the same values in a different order or
 * count give a different string. Two tags are equal only when both the class and that string
 * match.
 */
package ads

class AdTag(val contentClass: Class<*>, private val contentTag: Any) {
    class Builder(private val contentClass: Class<*>) {
        /**
         * Position counter written before each appended piece; it starts at 0 for every builder.
         */
        private var index = 0
        private val output = StringBuilder()

        private class EntryKeyComparator : Comparator<Map.Entry<String, String>> {
            override fun compare(o1: Map.Entry<String, String>, o2: Map.Entry<String, String>): Int {
                return compareValues(o1.key, o2.key)
            }
        }

        /**
         * Example: appendValue(7) then appendString("x") yields "07" then "1x", so the tag is
         * "071x".
         */
        private fun appendIndex() {
            output.append(index)
            index++
        }

        fun appendValue(value: Int): Builder {
            appendIndex()
            output.append(value)
            return this
        }

        fun appendString(value: String): Builder {
            appendIndex()
            output.append(value)
            return this
        }

        fun appendEntries(entries: Map<String, String>): Builder {
            appendIndex()

            // Entries are sorted by key, so maps with the same contents give the same tag whatever
            // their iteration order; an empty map contributes only its index.
            val data = entries.takeIf { it.isNotEmpty() }?.entries?.sortedWith(EntryKeyComparator())
            data?.forEach { (k, v) ->
                output.append(k)
                output.append(v)
            }

            return this
        }

        fun build(): AdTag {
            return AdTag(contentClass, output.toString())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is AdTag) {
            return false
        }

        return contentTag == other.contentTag && contentClass == other.contentClass
    }

    override fun hashCode(): Int {
        // Mixes both hashes so that tags equal under equals() always hash the same.
        return (5381 + contentTag.hashCode()) * 33 + contentClass.hashCode()
    }

    override fun toString(): String {
        return contentTag.toString()
    }
}

/*
 * Orders pairs by first and breaks ties by second, so (1, b) sorts after (1, a).
 */
package app.util

object PairComparator : Comparator<Pair<out Comparable<Any>, out Comparable<Any>>> {
    override fun compare(a: Pair<out Comparable<Any>, out Comparable<Any>>,
                         b: Pair<out Comparable<Any>, out Comparable<Any>>): Int {
        return a.first.compareTo(b.first).let { result ->
            if (result == 0) a.second.compareTo(b.second) else result
        }
    }
}

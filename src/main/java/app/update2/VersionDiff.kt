package app.update2

/**
 * Difference between previous and current app versions.
 *
 * Difference is a set of intermediate versions
 * that should be included to [prev,curr] interval.
 */
fun diff(previous: Version, current: Version): List<Version> {
    val diff = mutableListOf<Version>()
    // Only the highest increased part counts, e.g. 4.2.1 to 5.3.2 gives 5.0.0, 5.3.0 and 5.3.2.
    // Equal versions give an empty list.
    when {
        current.major > previous.major -> {
            diff += Version(current.major, 0, 0)
            diff += Version(current.major, current.minor, 0)
            diff += Version(current.major, current.minor, current.fix)
        }
        current.minor > previous.minor -> {
            diff += Version(current.major, current.minor, 0)
            diff += Version(current.major, current.minor, current.fix)
        }
        current.fix > previous.fix -> diff += Version(current.major, current.minor, current.fix)
    }
    return diff.toList()
}

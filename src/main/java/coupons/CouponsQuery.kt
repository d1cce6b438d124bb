package coupons

/**
 * Counters only signal change by inequality with the last result. All of them start at
 * Int.MIN_VALUE.
 */
data class CouponsQuery(
    val fetchModCount: Int = Int.MIN_VALUE, // Triggers re-fetching the config
    val updateModCount: Int = Int.MIN_VALUE,
    val reloadModCount: Int = Int.MIN_VALUE,
    val envInfoModCount: Int = Int.MIN_VALUE // Triggers passing again environment info
)

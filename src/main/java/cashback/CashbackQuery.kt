/*
 * Holds four counters that start at Int.MIN_VALUE. A counter that differs from the last completed
 * query tells the presenter what changed.
 */
package cashback

data class CashbackQuery(
    val fetchModCount: Int = Int.MIN_VALUE,
    val updateModCount: Int = Int.MIN_VALUE,
    val reloadModCount: Int = Int.MIN_VALUE,
    val envInfoModCount: Int = Int.MIN_VALUE
)

package duration

/**
 * The module passes createDuration(24) as ModernAccountRefresher's userInfoMaxAge, which it compares
 * with elapsed milliseconds: the given hours in milliseconds.
 */
fun createDuration(hours: Int): Long = Duration(hours = hours).millis

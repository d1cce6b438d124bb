/*
 * Reads a Deferred's value without throwing or suspending.
 */
package app.coroutines

import kotlinx.coroutines.Deferred

/**
 * Returns the value only after normal completion; otherwise it returns null.
 */
fun <T> Deferred<T>.getCompletedOrNull(): T? =
        if (!isActive && !isCancelled && isCompleted) getCompleted() else null
